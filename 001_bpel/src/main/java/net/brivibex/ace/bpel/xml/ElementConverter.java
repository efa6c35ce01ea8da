package net.brivibex.ace.bpel.xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Converts a DOM element to its XML text and back, so that a DOM tree can be
 * kept in a serialized object. Both directions are namespace-aware: the text
 * of an element carries the namespace declarations in scope at the element.
 */
public final class ElementConverter
{
  private static final ElementConverter INSTANCE = new ElementConverter();

  private ElementConverter()
  {
  }

  /**
   * @return the converter
   */
  public static ElementConverter getInstance()
  {
    return INSTANCE;
  }

  /**
   * Parses XML text into a namespace-aware DOM.
   *
   * @param xml the XML text
   * @return the document element
   * @throws BPELa if the text is missing or cannot be parsed
   */
  public Element convert(String xml) throws BPELa
  {
    if (null == xml) {
      throw new BPELa("no XML text to convert");
    }
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
      return document.getDocumentElement();
    }
    catch (ParserConfigurationException e) {
      throw new BPELa("cannot create an XML parser", e);
    }
    catch (SAXException e) {
      throw new BPELa("cannot parse the XML text", e);
    }
    catch (IOException e) {
      throw new BPELa("cannot read the XML text", e);
    }
  }

  /**
   * Writes an element, with its content, as XML text. Namespace declarations
   * of its ancestors are written on the element.
   *
   * @param element the element
   * @return the XML text
   * @throws BPELa if the element is missing or cannot be written
   */
  public String convert(Element element) throws BPELa
  {
    if (null == element) {
      throw new BPELa("no element to convert");
    }
    try {
      Element source = element;
      if (element.getParentNode() instanceof Element) {
        source = withInheritedNamespaces(element);
      }
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(source), new StreamResult(writer));
      return writer.toString();
    }
    catch (ParserConfigurationException e) {
      throw new BPELa("cannot create a DOM document", e);
    }
    catch (TransformerException e) {
      throw new BPELa("cannot write the element", e);
    }
  }

  /**
   * @return a copy of a nested element, as the root of a new document, that
   *         declares the namespaces it inherits from its ancestors.
   */
  private static Element withInheritedNamespaces(Element element) throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document document = factory.newDocumentBuilder().newDocument();
    Element copy = (Element) document.importNode(element, true);
    document.appendChild(copy);

    for (Node ancestor = element.getParentNode(); ancestor instanceof Element; ancestor = ancestor.getParentNode()) {
      NamedNodeMap attributes = ancestor.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++) {
        Node attribute = attributes.item(i);
        String name = attribute.getNodeName();
        if ((XMLConstants.XMLNS_ATTRIBUTE.equals(name) || name.startsWith(XMLConstants.XMLNS_ATTRIBUTE + ":"))
            && !copy.hasAttribute(name)) {
          copy.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, name, attribute.getNodeValue());
        }
      }
    }
    return copy;
  }
}
