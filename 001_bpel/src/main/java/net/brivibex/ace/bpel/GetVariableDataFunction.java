package net.brivibex.ace.bpel;

import java.util.List;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathFunction;
import javax.xml.xpath.XPathFunctionException;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.BpelVariables;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.process.ProcessStep;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The BPEL4WS 1.1 XPath function
 * <code>bpws:getVariableData(variableName[, partName[, locationPath]])</code>.
 * It reads the value from the variables of the running process instance, which
 * the function resolver hands over through {@link #execute(ProcessContext)}.
 * <p>
 * The variable is addressed as <code>variableName</code>,
 * <code>variableName.partName</code>, or <code>variableName.partName</code>
 * followed by the location path as dotted steps. Only location paths made of
 * plain child steps are supported (for example <code>/a/b</code>, which becomes
 * <code>.a.b</code>; a namespace prefix on a step is dropped).
 * </p>
 */
public class GetVariableDataFunction implements XPathFunction, ProcessStep
{
  private static final Logger logger = Logger.getLogger(GetVariableDataFunction.class);

  /** the name of the function */
  public static final QName NAME = new QName(
      "http://schemas.xmlsoap.org/ws/2003/03/business-process/", "getVariableData");

  /** the process-context attribute holding the process instance variables */
  private static final String VARIABLES = "net.brivibex.ace.bpel.process.variables";

  /** the name of the root scope */
  private static final String ROOT_SCOPE = "process";

  /** the separator of variable, part and field names */
  private static final String SEPARATOR = ".";

  /** one step of a supported location path: a name, with an optional prefix */
  private static final Pattern STEP = Pattern.compile("([A-Za-z_][\\w\\-]*:)?[A-Za-z_][\\w\\-]*");

  private ProcessContext process;

  private String scope = ROOT_SCOPE;

  /**
   * Sets the process instance whose variables are read.
   *
   * @param context the context of the running process
   */
  public void execute(ProcessContext context)
  {
    this.process = context;
  }

  /**
   * Sets the scope the variables are looked up from (the enclosing scopes are
   * searched too). Null or empty means the root scope.
   *
   * @param scopeName the scope name
   */
  void setScope(String scopeName)
  {
    this.scope = (null == scopeName || scopeName.length() == 0) ? ROOT_SCOPE : scopeName;
  }

  /**
   * {@inheritDoc}
   *
   * @return the value of the variable (part, field): a number as a
   *         <code>Double</code>, a string, a boolean, a DOM node or node list as
   *         it is, any other value as its <code>toString()</code>, or null
   */
  public Object evaluate(List args) throws XPathFunctionException
  {
    if (null == args || args.isEmpty() || args.size() > 3) {
      throw new XPathFunctionException(NAME.getLocalPart()
          + " takes a variable name, an optional part name and an optional query");
    }
    if (null == process) {
      throw new XPathFunctionException(NAME.getLocalPart() + ": no process instance");
    }

    StringBuffer path = new StringBuffer(stringValue(args.get(0)));
    if (args.size() > 1) {
      path.append(SEPARATOR).append(stringValue(args.get(1)));
    }
    if (args.size() > 2) {
      path.append(queryPath(stringValue(args.get(2))));
    }

    Object variables = process.getAttribute(VARIABLES);
    if (!(variables instanceof BpelVariables)) {
      throw new XPathFunctionException(NAME.getLocalPart() + ": no process variables");
    }

    if (logger.isDebugEnabled()) {
      logger.debug("getVariableData " + path + " in scope " + scope);
    }

    Object value;
    try {
      value = ((BpelVariables) variables).get(scope, path.toString());
    }
    catch (BpelException e) {
      throw new XPathFunctionException(e);
    }
    return xpathValue(value);
  }

  /**
   * Turns a location path of plain child steps into a dotted path.
   *
   * @param query the location path
   * @return the dotted path, starting with the separator, or an empty string
   * @throws XPathFunctionException if the path is not supported
   */
  private static String queryPath(String query) throws XPathFunctionException
  {
    String path = query.trim();
    if (path.startsWith("/")) {
      path = path.substring(1);
    }
    StringBuffer result = new StringBuffer();
    if (path.length() == 0) {
      return result.toString();
    }
    String[] steps = path.split("/", -1);
    for (int i = 0; i < steps.length; i++) {
      String step = steps[i].trim();
      if (!STEP.matcher(step).matches()) {
        throw new XPathFunctionException(NAME.getLocalPart() + ": unsupported query " + query);
      }
      result.append(SEPARATOR).append(step.substring(step.indexOf(':') + 1));
    }
    return result.toString();
  }

  /**
   * @return the string value of a function argument
   */
  private static String stringValue(Object argument)
  {
    if (argument instanceof NodeList) {
      NodeList nodes = (NodeList) argument;
      return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }
    if (argument instanceof Node) {
      return ((Node) argument).getTextContent();
    }
    return String.valueOf(argument);
  }

  /**
   * @return a value the XPath engine can use
   */
  private static Object xpathValue(Object value)
  {
    if (null == value || value instanceof String || value instanceof Boolean
        || value instanceof Node || value instanceof NodeList) {
      return value;
    }
    if (value instanceof Number) {
      return Double.valueOf(((Number) value).doubleValue());
    }
    return value.toString();
  }
}
