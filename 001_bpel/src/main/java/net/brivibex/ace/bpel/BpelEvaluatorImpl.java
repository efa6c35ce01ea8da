package net.brivibex.ace.bpel;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathEvaluationResult;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Evaluates expressions whose requested return type is not a standard XPath
 * type. The result is the natural value of the expression: a
 * <code>NodeList</code> for a node-set, otherwise a <code>Boolean</code>, a
 * <code>Double</code> or a <code>String</code>.
 */
public class BpelEvaluatorImpl implements BpelEvaluator
{
  private final BpelAwareXPath xpath;

  /**
   * @param xpath the XPath whose settings (namespace context, functions,
   *          variables) are used for the evaluation
   */
  public BpelEvaluatorImpl(BpelAwareXPath xpath)
  {
    this.xpath = xpath;
  }

  /**
   * {@inheritDoc}
   * The source is read into a namespace-aware DOM first.
   */
  public Object evaluate(String expression, InputSource source) throws XPathException
  {
    Object document;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      document = factory.newDocumentBuilder().parse(source);
    }
    catch (ParserConfigurationException e) {
      throw new XPathException(e);
    }
    catch (SAXException e) {
      throw new XPathException(e);
    }
    catch (IOException e) {
      throw new XPathException(e);
    }
    return evaluate(expression, document);
  }

  /**
   * {@inheritDoc}
   * The expression is evaluated as a node-set with the settings of the
   * wrapped XPath; when its value is not a node-set, its boolean, number or
   * string value is returned. The evaluation does not go back through
   * {@link BpelAwareXPath#evaluate(String, Object, javax.xml.namespace.QName)}, which
   * may hand it to this evaluator again.
   */
  public Object evaluate(String expression, Object item) throws XPathException
  {
    XPath plain = plainXPath();
    try {
      return plain.evaluate(expression, item, XPathConstants.NODESET);
    }
    catch (XPathExpressionException notANodeSet) {
      // evaluated again below, where a real error is reported
    }

    try {
      XPathEvaluationResult result = plain.evaluateExpression(expression, item);
      if (null != result && null != result.value()) {
        return result.value();
      }
      return plain.evaluate(expression, item, XPathConstants.STRING);
    }
    catch (XPathExpressionException e) {
      throw new XPathException(e);
    }
  }

  /**
   * @return a standard XPath with the settings of the wrapped one.
   */
  private XPath plainXPath()
  {
    XPath plain = XPathFactory.newInstance().newXPath();
    if (null != xpath.getNamespaceContext()) {
      plain.setNamespaceContext(xpath.getNamespaceContext());
    }
    if (null != xpath.getXPathFunctionResolver()) {
      plain.setXPathFunctionResolver(xpath.getXPathFunctionResolver());
    }
    if (null != xpath.getXPathVariableResolver()) {
      plain.setXPathVariableResolver(xpath.getXPathVariableResolver());
    }
    return plain;
  }
}
