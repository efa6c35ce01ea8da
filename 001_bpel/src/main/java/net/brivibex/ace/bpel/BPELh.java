package net.brivibex.ace.bpel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A serializable namespace context that maps prefixes to namespace URIs. The
 * mappings come from explicit prefix/URI pairs and from the <code>xmlns</code>
 * declarations of DOM nodes and their ancestors.
 */
public class BPELh implements NamespaceContext, Serializable
{
  private static final long serialVersionUID = 6178235417920453117L;

  private static final String XMLNS_COLON = XMLConstants.XMLNS_ATTRIBUTE + ":";

  /** the mappings, prefix to namespace URI, in the order they were added */
  private final Map mappings = new LinkedHashMap();

  /**
   * Creates an empty namespace context.
   */
  public BPELh()
  {
  }

  /**
   * Creates a namespace context holding a copy of the mappings of another one.
   *
   * @param parent the context whose mappings are copied, may be null
   */
  public BPELh(BPELh parent)
  {
    if (null != parent) {
      mappings.putAll(parent.mappings);
    }
  }

  /**
   * Creates a namespace context from the namespace declarations in scope at
   * an element: its own and those of its ancestors.
   *
   * @param element the element, may be null
   */
  public BPELh(Element element)
  {
    addNamespaces(element);
  }

  /**
   * Adds the namespace declarations in scope at a node: the declarations of
   * the node (or of its owner element or document element) and of its
   * ancestors. The nearest declaration of a prefix wins, and it replaces a
   * mapping already held for that prefix.
   *
   * @param node the node, may be null
   */
  public void addNamespaces(Node node)
  {
    Node current = node;
    if (current instanceof Document) {
      current = ((Document) current).getDocumentElement();
    }
    else if (current instanceof Attr) {
      current = ((Attr) current).getOwnerElement();
    }

    Set seen = new HashSet();
    while (null != current) {
      if (current.getNodeType() == Node.ELEMENT_NODE) {
        NamedNodeMap attributes = current.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
          Node attribute = attributes.item(i);
          String name = attribute.getNodeName();
          String prefix;
          if (XMLConstants.XMLNS_ATTRIBUTE.equals(name)) {
            prefix = XMLConstants.DEFAULT_NS_PREFIX;
          }
          else if (name.startsWith(XMLNS_COLON)) {
            prefix = name.substring(XMLNS_COLON.length());
          }
          else {
            continue;
          }
          if (seen.add(prefix)) {
            mappings.put(prefix, attribute.getNodeValue());
          }
        }
      }
      current = current.getParentNode();
    }
  }

  /**
   * Binds a prefix to a namespace URI, replacing any earlier binding.
   *
   * @param prefix the prefix
   * @param uri the namespace URI
   */
  public void bind(String prefix, String uri)
  {
    if (null == prefix || null == uri) {
      throw new IllegalArgumentException("prefix and namespace URI must not be null");
    }
    mappings.put(prefix, uri);
  }

  /**
   * {@inheritDoc}
   * An unbound prefix yields {@link XMLConstants#NULL_NS_URI}.
   */
  public String getNamespaceURI(String prefix)
  {
    if (null == prefix) {
      throw new IllegalArgumentException("prefix must not be null");
    }
    if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
      return XMLConstants.XML_NS_URI;
    }
    if (XMLConstants.XMLNS_ATTRIBUTE.equals(prefix)) {
      return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
    }
    String uri = (String) mappings.get(prefix);
    return null == uri ? XMLConstants.NULL_NS_URI : uri;
  }

  /**
   * {@inheritDoc}
   */
  public String getPrefix(String namespaceURI)
  {
    Iterator prefixes = getPrefixes(namespaceURI);
    return prefixes.hasNext() ? (String) prefixes.next() : null;
  }

  /**
   * {@inheritDoc}
   */
  public Iterator getPrefixes(String namespaceURI)
  {
    if (null == namespaceURI) {
      throw new IllegalArgumentException("namespace URI must not be null");
    }
    if (XMLConstants.XML_NS_URI.equals(namespaceURI)) {
      return Collections.singletonList(XMLConstants.XML_NS_PREFIX).iterator();
    }
    if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespaceURI)) {
      return Collections.singletonList(XMLConstants.XMLNS_ATTRIBUTE).iterator();
    }
    List prefixes = new ArrayList();
    for (Iterator i = mappings.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      if (namespaceURI.equals(entry.getValue())) {
        prefixes.add(entry.getKey());
      }
    }
    return Collections.unmodifiableList(prefixes).iterator();
  }

  /**
   * @return the mappings held, as <code>prefix=uri</code> pairs.
   */
  public String toString()
  {
    return mappings.toString();
  }
}
