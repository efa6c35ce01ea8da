package net.brivibex.ace.bpel;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFunction;

import net.brivibex.ace.bpel.controller.ControllerAttributes;
import net.brivibex.ace.bpel.exceptions.MismatchedAssignmentFailureException;
import net.brivibex.ace.bpel.exceptions.XPathException;
import net.brivibex.ace.bpel.process.ProcessContext;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * The XPath evaluation service of the BPEL runtime. Each evaluation uses a
 * BPEL aware XPath with the BPEL functions bound to the running process and
 * the namespace context of the process.
 */
public class XPathEvaluationServiceImpl implements XPathEvaluationService
{
  private static final Logger logger = Logger.getLogger(XPathEvaluationServiceImpl.class);

  /** servlet-context attribute: the namespace context of the process */
  private static final String NAMESPACE_CONTEXT = "net.brivibex.ace.bpel.namespaceContext";

  /** servlet-context attribute: the DOM tree of the process */
  private static final String DOM_TREE = "net.brivibex.ace.bpel.domTree";

  /**
   * {@inheritDoc}
   * Without a context node the expression is evaluated against the DOM tree
   * of the process, or without a context where there is none.
   */
  public Object evaluate(String expression, Node context, String scope, ProcessContext process,
      QName returnType) throws XPathException
  {
    if (logger.isDebugEnabled()) {
      logger.debug("evaluating " + expression + " in scope " + scope + " as " + returnType);
    }

    BpelAwareXPath xpath = new BpelAwareXPath();

    FunctionResolver resolver = new FunctionResolver(process);
    XPathFunction variableData = resolver.resolveFunction(GetVariableDataFunction.NAME, 1);
    if (variableData instanceof GetVariableDataFunction) {
      ((GetVariableDataFunction) variableData).setScope(scope);
    }
    xpath.setXPathFunctionResolver(resolver);

    Object item = context;
    if (null == item) {
      item = ControllerAttributes.getAttribute(DOM_TREE);
    }

    NamespaceContext namespaces = (NamespaceContext) ControllerAttributes.getAttribute(NAMESPACE_CONTEXT);
    if (null != namespaces) {
      xpath.setNamespaceContext(namespaces);
    }

    try {
      Object result = xpath.evaluate(expression, item, returnType);
      if (logger.isDebugEnabled()) {
        logger.debug("value of " + expression + ": " + result);
      }
      return result;
    }
    catch (XPathExpressionException e) {
      for (Throwable cause = e.getCause(); null != cause; cause = cause.getCause()) {
        if (cause instanceof MismatchedAssignmentFailureException) {
          throw new XPathException(cause);
        }
      }
      throw new XPathException(e);
    }
  }
}
