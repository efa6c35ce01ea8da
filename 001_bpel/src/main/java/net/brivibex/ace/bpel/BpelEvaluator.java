package net.brivibex.ace.bpel;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.xml.sax.InputSource;

/**
 * Evaluates an XPath expression whose return type is not one of the standard
 * XPath return types. Where the evaluation fails with an
 * <code>XPathExpressionException</code>, that exception is the cause of the
 * thrown <code>XPathException</code>.
 */
public interface BpelEvaluator
{
  /**
   * Evaluates an expression against the document read from a source.
   *
   * @param expression the XPath expression
   * @param source the source of the document
   * @return the value of the expression
   * @throws XPathException if the expression cannot be evaluated
   */
  Object evaluate(String expression, InputSource source) throws XPathException;

  /**
   * Evaluates an expression against a context item.
   *
   * @param expression the XPath expression
   * @param item the context item, usually a DOM node; may be null
   * @return the value of the expression
   * @throws XPathException if the expression cannot be evaluated
   */
  Object evaluate(String expression, Object item) throws XPathException;
}
