package net.brivibex.ace.bpel.compiler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Parses XML documents into a namespace-aware DOM.
 */
public final class DomParser
{
	private static final DomParser INSTANCE = new DomParser();

	private DomParser() {
	}

	/**
	 * @return the shared parser
	 */
	public static DomParser getInstance() {
		return INSTANCE;
	}

	/**
	 * Parses a document.
	 * 
	 * @param input the document
	 * @return the document element
	 * @throws ParserConfigurationException if no parser can be created
	 * @throws SAXException if the document is not well formed
	 * @throws IOException if the document cannot be read
	 */
	public Element parse(InputStream input)
	throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(input).getDocumentElement();
	}

}
