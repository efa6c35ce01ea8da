package net.brivibex.ace.bpel;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.exceptions.XPathException;
import net.brivibex.ace.bpel.process.ProcessContext;

import org.w3c.dom.Node;

/**
 * The XPath evaluation service of the BPEL runtime: evaluates the expressions
 * of a running process (conditions, assignments) with the BPEL functions and
 * the namespace context of the process.
 */
public interface XPathEvaluationService
{
  /**
   * Evaluates an XPath expression.
   *
   * @param expression the XPath expression
   * @param context the context node, may be null
   * @param scope the name of the scope the expression is evaluated in
   * @param process the context of the running process instance
   * @param returnType one of the <code>XPathConstants</code> types, or the
   *          QName of another type
   * @return the value of the expression
   * @throws XPathException if the expression cannot be evaluated; an
   *           assignment failure raised during the evaluation is its cause
   */
  Object evaluate(String expression, Node context, String scope, ProcessContext process,
      QName returnType) throws XPathException;
}
