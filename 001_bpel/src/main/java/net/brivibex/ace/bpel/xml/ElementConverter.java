package net.brivibex.ace.bpel.xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Converts a DOM element to its XML text and back, so that a DOM tree can be
 * kept in a serialized object. Both directions are namespace-aware.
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
   * @throws ConversionException if the text is missing or cannot be parsed
   */
  public Element convert(String xml) throws ConversionException
  {
    if (null == xml) {
      throw new ConversionException("no XML text to convert");
    }
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
      return document.getDocumentElement();
    }
    catch (ParserConfigurationException e) {
      throw new ConversionException("cannot create an XML parser", e);
    }
    catch (SAXException e) {
      throw new ConversionException("cannot parse the XML text", e);
    }
    catch (IOException e) {
      throw new ConversionException("cannot read the XML text", e);
    }
  }

  /**
   * Writes an element, with its content, as XML text.
   *
   * @param element the element
   * @return the XML text
   * @throws ConversionException if the element is missing or cannot be written
   */
  public String convert(Element element) throws ConversionException
  {
    if (null == element) {
      throw new ConversionException("no element to convert");
    }
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(element), new StreamResult(writer));
      return writer.toString();
    }
    catch (TransformerException e) {
      throw new ConversionException("cannot write the element", e);
    }
  }
}
