package net.brivibex.ace.bpel.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.exceptions.XPathException;
import net.brivibex.ace.bpel.schema.BpelProcessTreeImpl;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
 * Compiles a BPEL process document into a serialized process tree
 */
public class BpelCompilerImpl 
	implements BpelCompiler
{
	/** Class logger */
	private static final Logger LOG;
	/** Document scope XML-DOM parser */
	private final ScopeCompiler documentCompiler = new ScopeCompilerImpl();
	/** Document activity XML-DOM parser */
	private ActivityTreeBuilder activityBuilder;
	/** Descriptor */
	private DescriptorLoader descriptor;
	/** XPath evaluator */
	private net.brivibex.ace.bpel.BpelXPath xpathEvaluator;
	
	private static String[] strings;




	/**
	 * Check File
	 */
	private static void checkFile(File f, boolean isDirectory, boolean checkParent, boolean checkWritable)
	throws BpelCompilerException
	{
		try {
			if ( null == f )
				throw new BpelCompilerException(strings[10]);
			else if ( f.exists() && f.isDirectory() && !isDirectory )
				throw new BpelCompilerException(strings[9]);
			else if ( f.exists() && ! f.isDirectory() && isDirectory )
				throw new BpelCompilerException(strings[11]);
			else if ( ! f.exists() && checkParent && ! f.createNewFile() )
				throw new BpelCompilerException(strings[12]);
			else if ( f.exists() && ! f.canWrite() && ! checkWritable )
				throw new BpelCompilerException(strings[8]);
			else if ( f.exists() && ! f.canRead() )
				throw new BpelCompilerException(strings[7]);
		} catch (IOException ex) {
			throw new BpelCompilerException(ex);
		}
	}
	
	public BpelCompilerImpl()
	throws BpelCompilerException
	{
		final String bpelProperties = System.getProperty(strings[0]);
		
		BPELgb.getInstance().clear();
				
		//
		// Lookup BPEL core schema
		//
		try {
			if (null != bpelProperties ) {
				final File bpelFolder = new File(bpelProperties);
				BPELgb.getInstance().load(bpelFolder);
			}
			if (null == bpelProperties || UniqueNames.breakFlag != 0) {
				loadDefaultResources();
			}
		} catch (CoreSchemaException ex) {
			LOG.fatal(strings[1],ex);
			throw new BpelCompilerException(strings[1],ex);
		}
	
	}

	/**
	 * Loads the core schema files bundled as class resources
	 */
	private void loadDefaultResources()
		throws BpelCompilerException, CoreSchemaException
	{
		int index = UniqueNames.breakFlag, applet = 0;
		InputStream i = null;
		String[] coreFiles = { strings[3], strings[2], strings[5]};
	
		//
		// Allocate resource loading
		//
		for (applet = 0; applet<coreFiles.length; applet++) {
			i = (resourceClass==null?(resourceClass=loadClass(strings[6])):resourceClass).getResourceAsStream(coreFiles[applet]);
			if ( null != i ) {
				BPELgb.getInstance().load(i);
			} else {
				throw new BpelCompilerException(strings[4] + coreFiles[applet]);
			}
			if (index != 0)
				break;
			
		}		
	}


	public void compile(File bpel, File descriptor, File destination) 
	throws BpelCompilerException, MultipartException, IOException
	{
		InputStream i = null;
		net.brivibex.ace.bpel.schema.BpelProcessTree process = null;

		//
		// Initialize input/output
		//
		checkFile(destination, false, true, false);
		checkFile(bpel, false, false, true);
		checkFile(descriptor, true, false, true);
		
		ValidatingParser.newInstance().parse(bpel);

		BPELlb.getInstance().clear();
		
		try {
			this.descriptor = new DescriptorLoader(descriptor);
			this.descriptor.load();
			
			//
			// Parse compounds, partners as well
			//
			i = new FileInputStream(bpel);
			process = buildProcess(i);
			if ( null == process )
				throw new BpelCompilerException(strings[20]);
			
			//
			// Serialize the process tree and write it
			//
			try (ObjectOutputStream ostream = new ObjectOutputStream(new FileOutputStream(destination))) {
				ostream.writeObject(process);
			}
			
		} catch (DescriptorLoadException e) {
			LOG.error(strings[18],e);
			throw new BpelCompilerException(strings[18], e);
		} catch (FileNotFoundException ex) {
			LOG.error(strings[19] + bpel.getAbsolutePath(),ex);
			throw new BpelCompilerException(strings[17] + bpel.getAbsolutePath(),ex);
		} finally {
			if (null != i)
				i.close();
		}

	}

	/**
	 * Builds the process tree from a BPEL document
	 */
	protected net.brivibex.ace.bpel.schema.BpelProcessTree buildProcess(InputStream i) 
	throws BpelCompilerException, MultipartException
	{
		net.brivibex.ace.bpel.schema.BPELbb variables = null;
		HashMap partnerMap = null;
		net.brivibex.ace.bpel.schema.BPELz[] scopes = null;
		net.brivibex.ace.bpel.schema.BPELv[] partnerLinks = null;
		NodeList nl = null;
		BpelProcessTreeImpl p = null;
		Element e = parse(i);
		Document doc = e.getOwnerDocument();
		int flag = UniqueNames.breakFlag, index;
		
		//
		// Create out processes' description
		//
		xpathEvaluator = new net.brivibex.ace.bpel.BpelXPath(doc.getDocumentElement());
		final String name = e.getAttribute(strings[13]);
		final String targetNs = e.getAttribute(strings[28]);
		p = new BpelProcessTreeImpl(name, targetNs);
		
		//
		// 0. Logging
		//
		try {
			if ( LOG.isDebugEnabled() ) {
					LOG.debug(strings[24]);
					LOG.debug(e);
			}

			//
			// 1. Initialize Process Tree
			//
			p.setDomTree(e);
			p.setNamespaceContext(e);
		} catch (BpelException ex) {
			LOG.fatal(strings[27],ex);
			throw new BpelCompilerException(strings[26],ex);
		}
		//
		// 2. Current process annotations
		//
		String queryLang = e.getAttribute(strings[25]);
		String defaultXpath_Lang = e.getAttribute(strings[23]);

		//
		// 7. Document compound structure/partnerLinks
		//
		try {	nl = xpathEvaluator.selectNodes(e, strings[21]);
		} catch (XPathException ex) {
			throw new BpelCompilerException(strings[22], ex);
		}
		partnerLinks = buildPartnerLinks(e, nl);
		
		//
		// 3. Compile global (process) scopes
		//
		scopes = documentCompiler.compileScopes(doc);
		
		//
		// 4. Build global variables
		//
		variables = new net.brivibex.ace.bpel.schema.BPELbb();
		for (index = 0;index < scopes.length;index++) {
			variables.addVariable(scopes[index]);
			if (flag != 0) {
				OrchestrationException.flag = !OrchestrationException.flag;
				break;
			}
		}
		
		//
		// 6. Activity builder
		//
		partnerMap = new HashMap();
		for (index = 0;index < partnerLinks.length;index++) {
			partnerMap.put(partnerLinks[index].getName(), partnerLinks[index]);
			if (flag != 0)
				break;
			
		}
		activityBuilder = new BPELh( variables, partnerMap, null);
	
		//
		// 5. Build process structure
		//
		p.setVariables(variables);
		p.setQueryLanguage(queryLang);
		p.setPartnerLinks(partnerLinks);
		p.setExpressionLanguage(defaultXpath_Lang);
		p.setRootActivity(activityBuilder.build(e));
		p.setEntryPoints(activityBuilder.getEntryPoints());

		return p;
		
	}
	
	/**
	 * Builds the partner links from the selected partner link elements
	 */
	private net.brivibex.ace.bpel.schema.BPELv[] buildPartnerLinks(Element compounds_Elm, NodeList nl)
	{
		int i = UniqueNames.breakFlag;
		net.brivibex.ace.bpel.schema.BPELv[] plinks = new net.brivibex.ace.bpel.schema.BPELv[nl.getLength()];
	
		for (int applet = 0; applet < nl.getLength(); applet++) {
			Element elem = (Element) nl.item(applet);
			String pLinkName = elem.getAttribute(strings[13]);
			String descriptorPartnerLinkType = elem.getAttribute(strings[15]);
			final String fromRole = elem.getAttribute(strings[14]);
			final String toRole = elem.getAttribute(strings[16]);
			QName pLinkType = BPELlb.resolveQName(descriptorPartnerLinkType,compounds_Elm);
			net.brivibex.ace.bpel.schema.PartnerLinkImpl partnerLink = new net.brivibex.ace.bpel.schema.PartnerLinkImpl(pLinkName,pLinkType);

			partnerLink.setMyRole(fromRole);
			partnerLink.setPartnerRole(toRole);
			plinks[applet] = partnerLink;
			
			if ( 0 != i )
				break;
		}
		
		return plinks;
	}
	
	/**
	 * Parse the XML-DOM document
	 */
	private Element parse(InputStream is)
	throws BpelCompilerException
	{
		try {
			return DomParser.getInstance().parse(is);
		} catch (ParserConfigurationException e) {
			throw new BpelCompilerException(e);
		} catch (FactoryConfigurationError e) {
			throw new BpelCompilerException(e);
		} catch (SAXException e) {
			throw new BpelCompilerException(e);
		} catch (IOException e) {
			throw new BpelCompilerException(e);
		}
	}

	static Class loggerClass, resourceClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch ( ClassNotFoundException ex ) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}	
	}

	static {
	//
	// Encoded string table
	//
	strings = new String[] {
	decode(toChars("\u0034\u0034\u0063\u0016\u007f\u0035\u002b\u0074\u001f\u007f\u0025\u0027\u006e\u001f\u003c\u0037\u006a\u0062\u0013\u0023")), decode(toChars("\u0003\u002a\u0067\u0018\u003d\u0033\u0064\u0072\u0015\u0071\u003a\u002b\u0067\u001e\u0071\"\u002c\u0063\u005a\u0013\u0006\u0001\u004a\u005a\u0032\u0039\u0036\u0063\u005a\"\u0035\u002c\u0063\u0017\u0030")), 
	decode(toChars("\u0035\u002b\u0074\u001f\u007c\u003c\u0025\u0070\u001b\u007f\u0021\u0037\u0062\u0016")), decode(toChars("\u0035\u002b\u0074\u001f\u007c\u002e\u0037\u0062\u0054\u0026\u0025\u0020\u006a")), decode(toChars("\u0015\u002b\u0074\u001f\u0071\u0025\u0027\u006e\u001f\u003c\u0037\u0064\u0074\u001f\"\u0039\u0031\u0074\u0019\u0034\u0076\u002a\u0069\u000e\u0071\u0030\u002b\u0073\u0014\u0035\u006c\u0064")), 
	decode(toChars("\u0035\u002b\u0074\u001f\u007c\u0025\u002b\u0069\u001c\u007f\u0021\u0037\u0062\u0016")), decode(toChars("\u0038\u0021\u0072\u0054\u0033\u0024\u002d\u0070\u0013\u0033\u0033\u003c\u0028\u001b\u0032\u0033\u006a\u0064\n\u0034\u003a\u006a\u0065\u0015\u003c\u0026\u002d\u006a\u001f\u0023\u0078\u0006\u0056\u003f\u001d\u0031\u0026")), decode(toChars("\u0010\u002d\u006a\u001f\u0071\u003f\u0037\u0026\u0014\u003e\"\u0064\u0074\u001f\u0030\u0032\u0025\u0064\u0016\u0034")), 
	decode(toChars("\u0010\u002d\u006a\u001f\u0071\u003f\u0037\u0026\u0014\u003e\"\u0064\u0071\u0008\u0038\"\u0025\u0064\u0016\u0034")), decode(toChars("\u0013\u003c\u0076\u001f\u0032\"\u0021\u0062\u005a\u0030\u0076\"\u006f\u0016\u0034\u0076\u0026\u0073\u000e\u0071\u0030\u002b\u0073\u0014\u0035\u0076\u0025\u0026\u001e\u0038\u0024\u0021\u0065\u000e\u003e\u0024\u003d")), decode(toChars("\u0018\u002b\u0026\u001c\u0038\u003a\u0021\u0026\u001d\u0038\u0020\u0021\u0068")), 
	decode(toChars("\u0013\u003c\u0076\u001f\u0032\"\u0021\u0062\u005a\u0030\u0076\u0020\u006f\u0008\u0034\u0035\u0030\u0069\u0008\u0028\u0076\u0026\u0073\u000e\u0071\u0030\u002b\u0073\u0014\u0035\u0076\u0025\u0026\u001c\u0038\u003a\u0021")), decode(toChars("\u0010\u002d\u006a\u001f\u0071\u0035\u0025\u0068\u0014\u003e\"\u0064\u0064\u001f\u0071\u0035\u0036\u0063\u001b\u0025\u0033\u0020")), decode(toChars("\u0038\u0025\u006b\u001f")), 
	decode(toChars("\u003b\u003d\u0054\u0015\u003d\u0033")), decode(toChars("\u0026\u0025\u0074\u000e\u003f\u0033\u0036\u004a\u0013\u003f\u003d\u0010\u007f\n\u0034")), decode(toChars("\u0026\u0025\u0074\u000e\u003f\u0033\u0036\u0054\u0015\u003d\u0033")), 
	decode(toChars("\u0014\u0014\u0043\u0036\u0071\u0030\u002d\u006a\u001f\u0071\u0038\u002b\u0072\u005a\u0037\u0039\u0031\u0068\u001e\u006b\u0076")), decode(toChars("\u0003\u002a\u0067\u0018\u003d\u0033\u0064\u0072\u0015\u0071\u003a\u002b\u0067\u001e\u0071\u0025\u0021\u0074\u000c\u0038\u0035\u0021\u0026\u001e\u0034\u0025\u0027\u0074\u0013\u0021\"\u002b\u0074\u0009")), decode(toChars("\u0015\u0025\u0068\u0014\u003e\"\u0064\u0069\n\u0034\u0038\u0064\u0044\u002a\u0014\u001a\u0064\u0060\u0013\u003d\u0033\u0064")), 
	decode(toChars("\u0006\u0036\u0069\u0019\u0034\u0025\u0037\u0026\u000e\u0023\u0033\u0021\u0026\u0019\u003e\u0023\u0028\u0062\u005a\u003f\u0039\u0030\u0026\u0018\u0034\u0076\u0026\u0073\u0013\u003d\"")), decode(toChars("\u0034\u0034\u0071\u0009\u006b\u0026\u0025\u0074\u000e\u003f\u0033\u0036\u004a\u0013\u003f\u003d\u0037\u0029\u0018\u0021\u0021\u0037\u003c\n\u0030\u0024\u0030\u0068\u001f\u0023\u001a\u002d\u0068\u0011")), decode(toChars("\u0015\u0025\u0068\u0014\u003e\"\u0064\u0063\u000c\u0030\u003a\u0031\u0067\u000e\u0034\u0076\u0034\u0067\u0008\u0025\u0038\u0021\u0074\u005a\u003d\u003f\u002a\u006d\u0009")), 
	decode(toChars("\u0033\u003c\u0076\u0008\u0034\u0025\u0037\u006f\u0015\u003f\u001a\u0025\u0068\u001d\u0024\u0037\u0023\u0063")), decode(toChars("\u0014\u0031\u006f\u0016\u0035\u003f\u002a\u0061\u005a\u0021\u0024\u002b\u0065\u001f\"\u0025\u0064\u0072\u0008\u0034\u0033\u0064\u0060\u0015\u0023\u006c")), decode(toChars("\u0027\u0031\u0063\u0008\u0028\u001a\u0025\u0068\u001d\u0024\u0037\u0023\u0063")), 
	decode(toChars("\u0015\u0025\u0068\u0014\u003e\"\u0064\u0075\u000e\u003e\u0024\u0021\u0026\u000e\u0039\u0033\u0064\u0076\u0008\u003e\u0035\u0021\u0075\u0009\u0071\u0032\u002b\u0065\u000f\u003c\u0033\u002a\u0072")), decode(toChars("\u0010\u0025\u006f\u0016\u0034\u0032\u0064\u0072\u0015\u0071\u003f\u002a\u006f\u000e\u0038\u0037\u0028\u006f\u0009\u0034\u0076\u0034\u0074\u0015\u0032\u0033\u0037\u0075\u005a\u0025\u0024\u0021\u0063")), decode(toChars("\"\u0025\u0074\u001d\u0034\"\n\u0067\u0017\u0034\u0025\u0034\u0067\u0019\u0034"))
	};

		LOG = Logger.getLogger( ( null == loggerClass ? (loggerClass=loadClass(decode(toChars("\u0038\u0021\u0072\u0054\u0033\u0024\u002d\u0070\u0013\u0033\u0033\u003c\u0028\u001b\u0032\u0033\u006a\u0064\n\u0034\u003a\u006a\u0065\u0015\u003c\u0026\u002d\u006a\u001f\u0023\u0078\u0006\u0076\u001f\u003d\u0015\u002b\u006b\n\u0038\u003a\u0021\u0074\u0033\u003c\u0026\u0028")))) : loggerClass) ); 
	}

	/** Prepares an encoded string for decoding */
	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x51;
		return chars;
	}
	/** decode string */
	private static String decode(char[] value) {
		int times = 0, mod = 0, offset;
		char c;
		for (; ; times++) {
			if ( times < value.length) {
				c = value[times];
				mod = times % 5;
				offset = mod==0? 86: mod==1? 68: mod==2? 6: mod==3? 122: 81;
				c ^= offset;
				value[times] = c;
			} else {
				break;
			}
		}
		return new String(value).intern();
	}

}
