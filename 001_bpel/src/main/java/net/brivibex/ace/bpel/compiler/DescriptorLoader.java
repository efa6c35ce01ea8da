package net.brivibex.ace.bpel.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Loads the service descriptor documents of a folder (the WSDL home) into the
 * type registry: first the types of the core schema and of every descriptor
 * document, then, document by document in the order of their file names, the
 * messages, portTypes and partnerLinkTypes.
 */
public class DescriptorLoader
{
	private static final Logger LOG = Logger.getLogger(DescriptorLoader.class);

	/** The folder holding the descriptor documents */
	private final File directory;

	/**
	 * @param descriptorDirectory the folder holding the descriptor documents
	 */
	public DescriptorLoader(File descriptorDirectory) {
		this.directory = descriptorDirectory;
	}

	/**
	 * Loads the descriptor documents. The type registry must have been
	 * cleared before: the core types are registered again here.
	 * 
	 * @return the parsed documents: targetNamespace to array of {@link DescriptorDocument}
	 * @throws DescriptorLoadException if a document cannot be read, declares an invalid type or
	 *             names an unknown portType in a partnerLinkType role
	 * @throws MultipartException if a document declares invalid messages
	 */
	public Map load() throws DescriptorLoadException, MultipartException {
		final File[] files = directory.listFiles(new BpelFileFilter());
		if (null == files)
			throw new DescriptorLoadException("Cannot list the descriptor folder " + directory);
		Arrays.sort(files);

		final List roots = new ArrayList(files.length);
		for (int i = 0; i < files.length; i++) {
			roots.add(parse(files[i]));
		}

		final List problems = new LinkedList();
		final List declarations = BPELgb.getInstance().getDocuments();
		declarations.addAll(roots);
		BPELgb.registerTypes(declarations, BPELlb.getInstance(), problems);
		if (!problems.isEmpty())
			throw new DescriptorLoadException("Invalid type declarations: " + problems);

		final Map documents = new HashMap();
		final List invalid = new LinkedList();
		for (int i = 0; i < files.length; i++) {
			try {
				final BPELs document = new BPELs(documents, (Element) roots.get(i));
				if (!document.isValid())
					invalid.add(files[i].getName());
			} catch (XPathException ex) {
				throw new DescriptorLoadException("Cannot evaluate descriptor document " + files[i], ex);
			}
		}
		if (!invalid.isEmpty())
			throw new DescriptorLoadException("A partnerLinkType role names an unknown portType in " + invalid);

		if (LOG.isDebugEnabled()) {
			LOG.debug("Loaded " + files.length + " descriptor documents from " + directory);
		}
		return documents;
	}

	/**
	 * @return the document element of a descriptor document
	 */
	private static Element parse(File file) throws DescriptorLoadException {
		InputStream input = null;
		try {
			input = new FileInputStream(file);
			return DomParser.getInstance().parse(input);
		} catch (ParserConfigurationException ex) {
			throw new DescriptorLoadException("Cannot read descriptor document " + file, ex);
		} catch (SAXException ex) {
			throw new DescriptorLoadException("Cannot read descriptor document " + file, ex);
		} catch (IOException ex) {
			throw new DescriptorLoadException("Cannot read descriptor document " + file, ex);
		} finally {
			if (null != input) {
				try {
					input.close();
				} catch (IOException ex) {
					LOG.warn("Cannot close descriptor document " + file, ex);
				}
			}
		}
	}

}
