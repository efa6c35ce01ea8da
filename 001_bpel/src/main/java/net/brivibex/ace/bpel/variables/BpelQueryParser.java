package net.brivibex.ace.bpel.variables;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BPELab;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.compiler.BPELlb;
import net.brivibex.ace.bpel.controller.ControllerAttributes;
import net.brivibex.ace.bpel.schema.BpelProcessTree;
import net.brivibex.ace.bpel.schema.BPELz;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Converts a query into a path expression, using the schema and the
 * type registry to resolve the query elements.
 */
public class BpelQueryParser implements QueryParser
{
    private final Element element = (Element) ControllerAttributes.getAttribute(strings[2]);
    private BpelRegistry typeRegistry; 
    private static final Logger LOG;

    /**
     * Parses the default query with a given BPELz document and returns the canonical query.
     *
     * @param schema the BPELz XSD document
     * @param query an ACE XML query
     * @return the query subexpression using ACE namespace notation
     */
    public String processQuery(BPELz schema, String query)
    {
        LOG.info(new StringBuffer().append(strings[1]).append(query).toString());
        List elements = tokenize(query);
        QName rootElementQName = (QName) elements.get(0);
        String rootElement = rootElementQName.getLocalPart();
        elements.remove(0);
        return buildQuery(schema, rootElement, elements);
    }

    /**
     * Parses the specified query with a given BPELz document and returns the canonical query.
     *
     * @param schema the BPELz XSD document
     * @param query an ACE XML query
     * @param rootElement the name of the root element in the ACE XML document
     * @return the query subexpression using ACE namespace notation
     */
    public String processQuery(BPELz schema, String rootElement, String query)
    {
        List elements = tokenize(query);
        return buildQuery(schema, rootElement, elements);
    }

    /**
     * Tokenizes the query.
     *
     * @param query a query
     * @return a list where each item is an element of the query
     */
    private List tokenize(String query)
    {
    	int flaggy = breakFlag;
        List list = new ArrayList();

        StringTokenizer st = new StringTokenizer(query, "/");
        QName key;
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            // This is dependent on the mechanism used to specify queries

            // Standardize the notation for queries to a list format
            key = BPELlb.resolveQName(token, element);
            list.add(key);
            
            if (flaggy != 0)
            	break;
        }
        return list;
    }

    /**
     * Builds the query path from the schema prefix, the root element name and the
     * remaining query elements.
     * <p>
     * If the first element resolves to the same type as the root element, it is
     * dropped from the list.
     * </p>
     *
     * @param schema A BPELz XSD document
     * @param rootElementName A name of the root element that has been trimmed out of the query
     * @param elements A list of query elements
     * @return the query subexpression using ACE namespace notation
     */
    private String buildQuery(BPELz schema, String rootElementName, List elements)
    {
        QName targetElementName = elements.isEmpty() ? null : (QName) elements.get(0);
        QName schemaName = ((BPELab) schema.getType()).toQName();
        QName rootElementQName = QName.valueOf(new StringBuffer().append(schemaName).append(".")
                                                                   .append(rootElementName)
                                                                   .toString());
        // Separate out the path to the target
        if (null != targetElementName
            && getTypeRegistry().get(rootElementQName).equals(getTypeRegistry().get(targetElementName)))
        {
            // Remove this token from the list
            elements.remove(0);
        }
        // Generate a query that looks like ACE XML notation for documents
        StringBuffer query = new StringBuffer(schema.getLocalName());
        query.append(".");
        query.append(rootElementName);
        if (elements.size() > 0)
        {
            do
            {
                QName element = (QName) elements.get(0);
                String elementName = element.getLocalPart();
                query.append(".");
                query.append(elementName);
                elements.remove(element);
            } while (elements.size() > 0);
        }
        return query.toString();
    }


    /**
     * Returns the type registry, looking it up on first use.
     */
    private BpelRegistry getTypeRegistry()
    {
        if (null == typeRegistry)
        {
            BpelProcessTree bpelServices = (BpelProcessTree) ControllerAttributes.getAttribute(strings[0]);
            typeRegistry = bpelServices.getTypeRegistry();
        }
        return typeRegistry;
    }
    

	/**
	 * Used to locate classes at runtime.
	 * @param className The fully qualified name of the class.
	 * @throws NoClassDefFoundError
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe)
		{
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(cnfe);
			throw error;
		}
	}
	
	private static char[] decodeChars(String s)
	{
		char ac[] = s.toCharArray();
		if(ac.length < 2)
			ac[0] ^= 0x5c;
		return ac;
	}

	// Decodes an encoded string literal
	private static String decodeString(char ac[])
	{
		char ac1[] = ac;
		int j = ac1.length;
		for(int i = 0; j > i; i++)
		{
			char c = ac1[i];
			switch(i % 5)
			{
			case 0:
				c ^= 0x15;
				break;

			case 1:
				c ^= 0x13;
				break;

			case 2:
				c ^= 0x33;
				break;

			case 3:
				c ^= 0xd;
				break;

			default:
				c ^= 0x5c;
				break;
			}
			ac1[i] = c;
		}

		return (new String(ac1)).intern();
	}
    
    static Class cachedClass;
    public static int breakFlag;
    private static String strings[] = {
    	decodeString(decodeChars("\u007b\u0076\u0047\u0023\u003e\u0067\u007a\u0045\u0064\u003e\u0070\u006b\u001d\u006c\u003f\u0070\u003d\u0051\u007d\u0039\u0079\u003d\u0043\u007f\u0033\u0076\u0076\u0040\u007e\u0008\u0067\u0076\u0056"))
    	, decodeString(decodeChars("\u0045\u0061\\\u006e\u0039\u0066\u0060\u005a\u0063\u003b\u0035\u0062\u0046\u0068\u002e\u006c\u0029\u0013"))
    	, decodeString(decodeChars("\u007b\u0076\u0047\u0023\u003e\u0067\u007a\u0045\u0064\u003e\u0070\u006b\u001d\u006c\u003f\u0070\u003d\u0051\u007d\u0039\u0079\u003d\u0057\u0062\u0031\u0041\u0061\u0056\u0068"))
    };

    static
    {
        LOG = Logger.getLogger(cachedClass == null ? 
        		cachedClass = loadClass(decodeString(decodeChars("\u007b\u0076\u0047\u0023\u003e\u0067\u007a\u0045\u0064\u003e\u0070\u006b\u001d\u006c\u003f\u0070\u003d\u0051\u007d\u0039\u0079\u003d\u0045\u006c\u002e\u007c\u0072\u0051\u0061\u0039\u0066\u003d\u0071\u007d\u0039\u0079\u0042\u0046\u0068\u002e\u006c\u0043\u0052\u007f\u002f\u0070\u0061"))) : cachedClass);
    }
}
