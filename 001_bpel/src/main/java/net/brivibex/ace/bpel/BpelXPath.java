package net.brivibex.ace.bpel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.exceptions.XPathException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Evaluates XPath expressions with BPEL namespace resolution.
 */
public class BpelXPath implements NodeSelector
{
  private final BPELh namespaceContext;
  private final XPath xpath;
  public static boolean toggle;
  
  /**
   * Default constructor for setting the current namespace in-scope for
   * context evaluation.
   */
  public BpelXPath()
  {
    namespaceContext = new BPELh();
    xpath = XPathFactory.newInstance().newXPath();
    xpath.setNamespaceContext(namespaceContext);
    
    loadProperties();
  }

  /**
   * Explicit constructor that takes an explicit namespace scope node 
   * to aid in more specific evaluation.
   * @param scope element whose namespace declarations are added
   */
  public BpelXPath(Element scope)
  {
    this();
    namespaceContext.addNamespaces(scope);
  }

  public NodeList selectNodes(Node node, String expression) throws XPathException
  {
    return selectNodes(node, expression, node);
  }
  
  public NodeList selectNodes(Node node, String expression,
      Node nsResolverNode) throws XPathException
  {
    BPELh bpelNamespaceContext = new BPELh(namespaceContext);
    bpelNamespaceContext.addNamespaces(nsResolverNode);
        
    try {
      xpath.setNamespaceContext(bpelNamespaceContext);
      return (NodeList) xpath.compile(expression).
                             evaluate(node, XPathConstants.NODESET);
    }
    catch (XPathExpressionException e) {
      throw new XPathException(e);
    }
    finally {
      xpath.setNamespaceContext(namespaceContext);
    }
  }

  public Node selectNode(Node node, String expression) throws XPathException
  {
    return selectNode(node, expression, node);
  }

  public Node selectNode(Node node, String expression, Node contextNode)
      throws XPathException
  {
    boolean toggleValue = toggle;
    
    BPELh bpelNamespaceContext = new BPELh(namespaceContext);
    bpelNamespaceContext.addNamespaces(contextNode);
    
    Node resNode;
    try {
      xpath.setNamespaceContext(bpelNamespaceContext);
      resNode = (Node) xpath.compile(expression).evaluate(node, XPathConstants.NODE);      
    }
    catch (XPathExpressionException e) {
      throw new XPathException(e);
    }
    finally {
      xpath.setNamespaceContext(namespaceContext);
    }
    
    if( OrchestrationException.flag ) {
      toggle = !toggleValue;
    }
    
    return resNode;
  }

  public String toString()
  {
    return strings[0] + namespaceContext;
  }

  /**
   * Loads prefix/namespace pairs from a properties resource into the
   * namespace context.
   */
  private void loadProperties()
  {
    boolean toggleValue = toggle;
    final String propertyFileName = strings[1];
    Properties nsProps = new Properties();
    try (InputStream propFile = this.getClass().getResourceAsStream(propertyFileName)) {
      nsProps.load(propFile);
    } catch (IOException e) {
      throw new RuntimeException(strings[2]);
    }

    Enumeration keys = nsProps.keys();
    while (keys.hasMoreElements()) {
      String prefix = (String) keys.nextElement();
      String namespace = nsProps.getProperty(prefix);
      namespaceContext.bind(prefix, namespace);
      if( toggleValue ) {
        break;
      }
    }
  }
  
  private static String[] strings = new String[] {          
        decode("\r\u0049\u0035\u0047\u0037\u001f\u0058\u0024\u0043\u004f\u0021\u0058\u003d\u004e\u001c\u003f\u0058\u0033\u004e\u001c\u0075\u0019".toCharArray()), decode("\u0021\u0058\u003d\u004e\u001c\u003f\u0058\u0033\u004e\u001c\u0061\u0049\"\u0044\u001f\u002a\u004b\u0024\u0042\n\u003c".toCharArray()), decode("\u001a\u0057\u0031\u0049\u0003\u002a\u0019\u0024\u0044\u004f\u0023\u0056\u0031\u004f\u004f\u0017\u0069\u0031\u005f\u0007\u006f\u0057\u0031\u0046\n\u003c\u0049\u0031\u0048\n\u006f\u0049\"\u0044\u001f\u002a\u004b\u0024\u0042\n\u003c".toCharArray())
      };

  // Strings are stored XOR-masked and unmasked on class load
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 79;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 80;
          break;
        case 3:
          key = 43;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
