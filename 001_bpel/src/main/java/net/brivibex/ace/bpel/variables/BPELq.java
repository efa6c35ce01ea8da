package net.brivibex.ace.bpel.variables;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamedValue;
import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.compiler.JavaTypeNames;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.MismatchedAssignmentFailureException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.exceptions.XPathException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class BPELq implements AssignmentEvaluator
{
    
    private static final Logger LOG;
    
    private static transient VariableMatcher typeChecker;
    
    private static transient BpelRegistry typeRegistry;
    
    private final QueryParser queryParser;
    
    // Classes looked up by name, cached on first use
    static Class loggerClass;
    static Class declaredBaseType;
    static Class resultBaseType;
    static Class convertTypeA;
    static Class convertTypeB;
    static Class convertTypeC;
    static Class convertTypeD;
    static Class convertTypeE;
    static Class plainType;
    static Class convertTypeF;
    static Class convertTypeG;
    
    // String table, decoded when the class is loaded
    private static String[] literals = {
        decode(unmask("\u0053\u0014\u005e\u006b\u0037\u0053\u0016\u0050\u0039\u003f\u0012\u0002\u005d\u002e\u0076\u001c\u0006\u0011\u003f\u002f\u0003\u0005\u0011")), decode(unmask("\u0030\u0001\u005f\u0025\u0039\u0007\u0040\u0050\u0038\u0025\u001a\u0007\u005f\u006b\u0037\u0053\u0016\u0050\u0027\u0023\u0016\u0040\u005e\u002d\u0076\u0007\u0019\u0041\u002e\u0076")), decode(unmask("\u0000\u0003\u005e\u003b\u0033")), decode(unmask("\u001a\u000e\u0042\u003f\u0037\u001d\u0003\u0054")),
        decode(unmask("\u0000\u000f\u0044\u0039\u0035\u0016\u0040\u0041\u002a\u0024\u0007")), decode(unmask("\u0007\u0001\u0043\u002c\u0033\u0007")), decode(unmask("\u0000\u000f\u0044\u0039\u0035\u0016")), decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u0020\u0014\u0043\"\u0038\u0014")),
        decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u0031\u0019\u0045\u002e")), decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001e\u0001\u0045\u0023\u0078\u0031\u0009\u0056\u0002\u0038\u0007\u0005\u0056\u002e\u0024")), decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001e\u0001\u0045\u0023\u0078\u0031\u0009\u0056\u000f\u0033\u0010\u0009\\\u002a\u003a")), decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u003a\u000e\u0045\u002e\u0031\u0016\u0012")),
        decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u0020\u0008\u005e\u0039\"")), decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u003f\u000f\u005f\u002c")), decode(unmask("\u0015\u0012\u005e\u0026")), decode(unmask("\u0007\u000f\u0011\u003b\u0037\u0001\u0014")),
        decode(unmask("\u0007\u000f")), decode(unmask("\u0015\u0012\u005e\u0026\u0076\u0003\u0001\u0043\u003f")), decode(unmask("\u002f\u003b\u006a\u0015\n\u002e\u003d\u001b\u0017\u000b")), decode(unmask("\u0015\u0012\u005e\u0026\u0076\u0016\u000c\u0054\u0026\u0033\u001d\u0014")),
        decode(unmask("\u0007\u000f\u0011\u002e\u003a\u0016\r\u0054\u0025\"")), decode(unmask("\u0053\r\u0044\u0038\"\u0053\u000e\u005e\u003f\u0076\u0011\u0005\u0011\u0025\u0023\u001f\u000c\u0011\u0024\u0024\u0053\u0005\\\u003b\"\n\u005a\u0011")), decode(unmask("\u001f\u0009\u0045\u002e\u0024\u0012\u000c\u0011\u003d\u0037\u001f\u0015\u0054")), decode(unmask("\u0007\u0019\u0041\u002e\u0076\u001c\u0006\u0011\u003f\u003e\u0016\u0040\u005d\"\"\u0016\u0012\u0050\u0027")),
        decode(unmask("\u0003\u0001\u0043\u003f")), decode(unmask("\u001d\u0005\u0045\u0065\u0034\u0001\u0009\u0047\"\u0034\u0016\u0018\u001f\u002a\u0035\u0016\u004e\u0053\u003b\u0033\u001f\u004e\u0041\u0039\u0039\u0010\u0005\u0042\u0038\u0002\u0001\u0005\u0054")), decode(unmask("\u003d\u000f\u0011\u0028\u0039\u001d\u0016\u0054\u0039\u0025\u001a\u000f\u005f\u006b\u0039\u0015\u0040\u0050\u006b\u003a\u001a\u0014\u0054\u0039\u0037\u001f\u0040\u0045\u0024\u0076\u0007\u0019\u0041\u002e\u0076")), decode(unmask("\u001f\u0009\u0045\u002e\u0024\u0012\u000c")),
        decode(unmask("\u001f\u0009\u0045\u002e\u0024\u0012\u000c\u0011\u003f\u002f\u0003\u0005")), decode(unmask("\u0016\u000c\u0054\u0026\u0033\u001d\u0014")), decode(unmask("\u0000\u0003\u005e\u003b\u0033\u0053\u000e\u0050\u0026\u0033")), decode(unmask("\u0030\u0001\u005f\u0025\u0039\u0007\u0040\u0052\u0024\u0038\u0005\u0005\u0043\u003f\u0076\u001f\u0009\u0045\u002e\u0024\u0012\u000c\u0011\u003d\u0037\u001f\u0015\u0054\u0071\u0076")),
        decode(unmask("\u003a\u000e\u0047\u002a\u003a\u001a\u0004\u0011\u0027\u003f\u0007\u0005\u0043\u002a\u003a\u0053\u0016\u0050\u0027\u0023\u0016\u005a\u0011")), decode(unmask("\u0032\u0040\u005d\"\"\u0016\u0012\u0050\u0027\u0076\u0010\u0001\u005f\u006b\u0039\u001d\u000c\u0048\u006b\u0034\u0016\u0040\u0050\u0038\u0025\u001a\u0007\u005f\u002e\u0032\u0053\u0014\u005e\u006b\u0037\u0053\u0016\u0050\u0039\u003f\u0012\u0002\u005d\u002e\u0076\u001c\u0006\u0011\u002a\u0076\u0000\u0009\\\u003b\u003a\u0016\u0040\u0045\u0032\u0026\u0016")), decode(unmask("\u0007\u0001\u0043\u002c\u0033\u0007\u0040\u0045\u0032\u0026\u0016")), decode(unmask("\u003f\u0009\u0045\u002e\u0024\u0012\u000c\u0011\u002a\u0025\u0000\u0009\u0056\u0025\u003b\u0016\u000e\u0045\u006b\"\u0012\u0012\u0056\u002e\"\u0053\u0009\u0042\u006b\u0038\u001c\u0014\u0011\u0024\u0030\u0053\u0001\u0011\u0038\u003f\u001e\u0010\u005d\u002e\u0076\u0007\u0019\u0041\u002e\u006c\u0053")),
        decode(unmask("\u0016\u0018\u0041\u0039\u0033\u0000\u0013\u0058\u0024\u0038")), decode(unmask("\u001d\u0005\u0045\u0065\u0034\u0001\u0009\u0047\"\u0034\u0016\u0018\u001f\u002a\u0035\u0016\u004e\u0053\u003b\u0033\u001f\u004e\u0055\u0024\u003b\u0027\u0012\u0054\u002e")), decode(unmask("\u001d\u0005\u0045\u0065\u0034\u0001\u0009\u0047\"\u0034\u0016\u0018\u001f\u002a\u0035\u0016\u004e\u0053\u003b\u0033\u001f\u004e\u0049\u003b\u0037\u0007\u0008")), decode(unmask("\u0007\u0001\u0043\u002c\u0033\u0007\u0040\u0041\u002a\u0024\u0007")),
        decode(unmask("\u0027\u0008\u0054\u006b\u0026\u0001\u000f\u0052\u002e\u0025\u0000\u0040\u0058\u0025\u0025\u0007\u0001\u005f\u0028\u0033\u0053\u0008\u005e\u0027\u0032\u0000\u0040\u005f\u0024\u0076\u0005\u0001\u0043\"\u0037\u0011\u000c\u0054\u0038")), decode(unmask("\u001d\u0005\u0045\u0065\u0034\u0001\u0009\u0047\"\u0034\u0016\u0018\u001f\u002a\u0035\u0016\u004e\u0053\u003b\u0033\u001f\u004e\u0041\u0039\u0039\u0010\u0005\u0042\u0038\u0078\u0005\u0001\u0043\"\u0037\u0011\u000c\u0054\u0038")), decode(unmask("\u0027\u0008\u0054\u006b\u0020\u0012\u0012\u0058\u002a\u0034\u001f\u0005\u0011\"\u0025\u0053\u000e\u005e\u003f\u0076\u001c\u0006\u0011\u002a\u0076\u001e\u0005\u0042\u0038\u0037\u0014\u0005\u0011\u003f\u002f\u0003\u0005")), decode(unmask("\u0053\r\u0044\u0038\"\u0053\u000e\u005e\u003f\u0076\u0011\u0005\u0011\u0025\u0023\u001f\u000c")),
        decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u0035\u000c\u005e\u002a\"")), decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u0037\u000f\u0044\u0029\u003a\u0016")), decode(unmask("\u001c\u000e\u005d\u0032\u0076\u0004\u0008\u005e\u0027\u0033\u0053\r\u0054\u0038\u0025\u0012\u0007\u0054\u0038\u0076\u0010\u0001\u005f\u006b\u0034\u0016\u0040\u0052\u0024\u0026\u001a\u0005\u0055\u006b\"\u001c\u0040\u0050\u006b\u003b\u0016\u0013\u0042\u002a\u0031\u0016\u0040\u0047\u002a\u0024\u001a\u0001\u0053\u0027\u0033")), decode(unmask("\u0006\u0013\u0054\u006b\u0037\u0053\u0016\u0050\u0039\u003f\u0012\u0002\u005d\u002e\u007b\u0007\u000f\u001c\u003d\u0037\u0001\u0009\u0050\u0029\u003a\u0016\u0040\u0052\u0024\u0026\n\u0040\u0058\u0025\u0025\u0007\u0005\u0050\u002f")),
        decode(unmask("\u0019\u0001\u0047\u002a\u0078\u001f\u0001\u005f\u002c\u0078\u003d\u0015\\\u0029\u0033\u0001")), decode(unmask("\u0027\u0008\u0054\u006b\u0033\u000b\u0010\u0043\u002e\u0025\u0000\u0009\u005e\u0025\u0076\u0001\u0005\u0042\u003e\u003a\u0007\u0040\u0058\u0038\u0076\u0012\u0040\\\u002e\u0025\u0000\u0001\u0056\u002e\u0076\u0012\u000e\u0055\u006b\u0035\u0012\u000e\u005f\u0024\"\u0053\u0002\u0054\u006b\u0037\u0000\u0013\u0058\u002c\u0038\u0016\u0004\u0011\u0023\u0033\u0001\u0005")), decode(unmask("\u003d\u000f\u0011\u0025\u0023\u001e\u0005\u0043\"\u0035\u0053\u0003\u005e\u0025\u0020\u0016\u0012\u0042\"\u0039\u001d\u0040\u0045\u0024\u0076\u0007\u0008\u0054\u006b\u0032\u0016\u0003\u005d\u002a\u0024\u0016\u0004\u0011\u003f\u002f\u0003\u0005")), decode(unmask("\u0012\u0013\u0042\"\u0031\u001d\r\u0054\u0025\"\u0053\u0001\u0053\u0024\u0024\u0007\u0005\u0055"))};
    
    static
    {
        LOG = Logger.getLogger(loggerClass == null
            ? (loggerClass = classForName(decode(unmask("\u001d\u0005\u0045\u0065\u0034\u0001\u0009\u0047\"\u0034\u0016\u0018\u001f\u002a\u0035\u0016\u004e\u0053\u003b\u0033\u001f\u004e\u0047\u002a\u0024\u001a\u0001\u0053\u0027\u0033\u0000\u004e\u0073\u001b\u0013\u003f\u0011"))))
            : loggerClass);
    }
    
    private static final VariableMatcher getTypeChecker()
    {
        if (null == typeChecker)
        {
            typeChecker = new BPELm(
                getTypeRegistry());
        }
        return typeChecker;
    }
    
    private static final BpelRegistry getTypeRegistry()
    {
        if (null == typeRegistry)
        {
            final net.brivibex.ace.bpel.schema.BpelProcessTree registry = (net.brivibex.ace.bpel.schema.BpelProcessTree) net.brivibex.ace.bpel.controller.ControllerAttributes
                .getAttribute(literals[25]);
            typeRegistry = registry.getTypeRegistry();
        }
        return typeRegistry;
    }
    
    private static final boolean isEmpty(String s)
    {
        return null == s || s.length() == 0;
    }
    
    /**
     * Checks that a value of one type may be assigned to the other. The
     * assignment is accepted when:
     * 
     * <ul>
     * <li>both types are equal, or
     * <li>neither type is a BPELab and their BPEL class representations are
     * equal, or
     * <li>the type checker accepts the pair.
     * </ul>
     * 
     * Otherwise the mismatch is logged and reported.
     * 
     * @param leftType
     * @param rightType
     * @throws MismatchedAssignmentFailureException
     */
    private static final void checkAssignable(BpelNamed leftType,
        BpelNamed rightType) throws MismatchedAssignmentFailureException
    {
        if (leftType.equals(rightType))
        {
            return;
        }
        else if (!(leftType instanceof net.brivibex.ace.bpel.compiler.BPELab)
            && !(rightType instanceof net.brivibex.ace.bpel.compiler.BPELab)
            && leftType.getValue().equals(
                rightType.getValue()))
        {
            return;
        }
        if (getTypeChecker().accepts(
            rightType, leftType))
        {
            return;
        }

        LOG.error(literals[1] + leftType
            + literals[0] + rightType);
        throw new MismatchedAssignmentFailureException(
            literals[1]
                + leftType + literals[0] + rightType);
    }
    
    private static void checkKind(net.brivibex.ace.bpel.schema.BPELz source)
        throws MismatchedAssignmentFailureException
    {
        if (source.getKind() != 2)
            throw new MismatchedAssignmentFailureException(
                literals[42]);
    }
    
    private static final void requireNonNull(String name, Object o)
    {
        if (null == o)
            throw new IllegalArgumentException(name + literals[43]);
    }
    
    private static final void requireNonEmpty(String name, String s)
    {
        if (isEmpty(s))
            throw new IllegalArgumentException(name + literals[21] + s);
    }
    
    /**
     * Retrieves the BpelVariables from the BPEL instance
     * 
     * @param instance
     * @return the instance storage
     * @throws IllegalStateException
     *             If the instance has no storage
     */
    static final net.brivibex.ace.bpel.process.BpelVariables getVariables(net.brivibex.ace.bpel.process.ProcessContext instance) throws IllegalStateException
    {
        final net.brivibex.ace.bpel.process.BpelVariables instanceStorage = (net.brivibex.ace.bpel.process.BpelVariables) instance.getAttribute(literals[41]);
        if (null == instanceStorage)
            throw new IllegalStateException(
                literals[40]);
            
        return instanceStorage;
    }
    
    public BPELq()
    {
        this(new BpelQueryParser());
    }
    
    BPELq(final QueryParser queryParser)
    {
        this.queryParser = queryParser;
    }
    
    /**
     * Evaluates a value expression and assigns the result to the part of the
     * named variable that the type description identifies. A double result is
     * narrowed to the declared type where required.
     * 
     * @param instance
     *            The BPEL process instance
     * @param secondName
     *            Name of the variable assigned to
     * @param valueExpression
     *            Expression giving the value
     * @param secondTypeDescription
     *            Type description of the assigned part
     * @throws MismatchedAssignmentFailureException
     *             If the value cannot be assigned to the declared type
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance, String secondName,
        String valueExpression, net.brivibex.ace.bpel.schema.BPELz secondTypeDescription)
        throws MismatchedAssignmentFailureException, XPathException, BpelException
    {
        int mode = BpelQueryParser.breakFlag;
        requireNonNull(literals[3], instance);
        requireNonEmpty(literals[2], secondName);
        requireNonEmpty(literals[36], valueExpression);
        requireNonNull(literals[5],
            secondTypeDescription);
            
        final Node context = (Node) net.brivibex.ace.bpel.controller.ControllerAttributes
            .getAttribute(literals[37]);
        final net.brivibex.ace.bpel.XPathEvaluationService xpathEvaluator = (net.brivibex.ace.bpel.XPathEvaluationService) net.brivibex.ace.bpel.controller.ControllerAttributes
            .getAttribute(literals[38]);
            
        BpelNamed expressionType;
        Object evaluatedValue;
        try
        {
            evaluatedValue = xpathEvaluator.evaluate(valueExpression,
                context, secondName, instance, secondTypeDescription
                    .getType().toQName());
        }
        catch (XPathException e)
        {
            // A wrapped assignment failure is reported as such
            if (e.getCause() instanceof MismatchedAssignmentFailureException)
                throw (MismatchedAssignmentFailureException) e.getCause();
            else
                throw e;
        }
        if (evaluatedValue instanceof net.brivibex.ace.bpel.process.ProcessVariable)
        {
            expressionType = ((net.brivibex.ace.bpel.process.ProcessVariable) evaluatedValue).getType();
            if (expressionType.getKind() == 2)
            {
                LOG.debug(literals[49]);
                LOG
                    .debug(literals[46]);
                LOG
                    .debug(literals[47]);
                LOG
                    .debug(literals[51]);
                throw new MismatchedAssignmentFailureException(
                    literals[49]);
            }
        }
        else
            expressionType = new BpelNamedValue(evaluatedValue
                .getClass());
            
        final String property = secondTypeDescription.getLocalName();
        final net.brivibex.ace.bpel.process.BpelVariables storage = getVariables(instance);
        
        checkAssignable(expressionType, secondTypeDescription
            .getType());

        Object returnedObject = narrow(secondTypeDescription.getType(),
            expressionType, evaluatedValue);
        storage.put(secondName, property,
            returnedObject);
        if (OrchestrationException.flag)
        {
            mode++;
            BpelQueryParser.breakFlag = mode;
        }
    }
    
    /**
     * Narrows an evaluated double to the declared type where required; a value
     * already of the declared type is returned as it is.
     */
    private static Object narrow(BpelNamed declaredType,
        BpelNamed expressionType, Object returnedObject)
        throws MismatchedAssignmentFailureException
    {
        int mode = BpelQueryParser.breakFlag;
        narrowing:
        {
            try
            {
                Class specifiedType = Class.forName(declaredType.getValue());
                Class xpathType = Class.forName(expressionType
                    .getValue());
                if (!specifiedType.equals(xpathType) && (declaredBaseType == null
                    ? (declaredBaseType = classForName(literals[48]))
                    : declaredBaseType).isAssignableFrom(specifiedType)
                    && (resultBaseType == null
                        ? (resultBaseType = classForName(literals[45]))
                        : resultBaseType).isAssignableFrom(xpathType))
                {
                    if (specifiedType.equals(convertTypeA == null
                        ? (convertTypeA = classForName(literals[11]))
                        : convertTypeA))
                    {
                        Double doubleVal = (Double)returnedObject;
                        returnedObject = new Integer(doubleVal
                            .intValue());
                        if (mode == 0)
                            break narrowing;
                    }
                    if (specifiedType.equals(convertTypeB == null
                        ? (convertTypeB = classForName(literals[8]))
                        : convertTypeB))
                    {
                        Double doubleVal = (Double)returnedObject;
                        returnedObject = new Byte(doubleVal
                            .byteValue());
                        if (mode == 0)
                            break narrowing;
                    }
                    if (specifiedType.equals(convertTypeC == null
                        ? (convertTypeC = classForName(literals[12]))
                        : convertTypeC))
                    {
                        Double doubleVal = (Double)returnedObject;
                        returnedObject = new Short(doubleVal
                            .shortValue());
                        if (mode == 0)
                            break narrowing;
                    }
                    if (specifiedType.equals(convertTypeD == null
                        ? (convertTypeD = classForName(literals[13]))
                        : convertTypeD))
                    {
                        Double doubleVal = (Double)returnedObject;
                        returnedObject = new Long(doubleVal
                            .longValue());
                        if (mode == 0)
                            break narrowing;
                    }
                    if (specifiedType.equals(convertTypeE == null
                        ? (convertTypeE = classForName(literals[44]))
                        : convertTypeE))
                    {
                        Double doubleVal = (Double)returnedObject;
                        returnedObject = new Float(doubleVal
                            .floatValue());
                        if (mode == 0)
                            break narrowing;
                    }
                    throw new MismatchedAssignmentFailureException(
                        literals[50]);
                }
            }
            catch (ClassNotFoundException e)
            {
                throw new MismatchedAssignmentFailureException(e);
            }
        }
        return returnedObject;
    }
    
    /**
     * Evaluates a value expression and assigns the result to a property of the
     * named variable. The property is built from the type description and
     * propertyValue, or by the query parser when a query expression is given.
     * 
     * @param instance
     *            The BPEL process instance
     * @param firstName
     *            Name of the variable assigned to
     * @param valueExpression
     *            Expression giving the value
     * @param firstTypeDescription
     *            Type description of the variable part
     * @param propertyValue
     *            Property within the part
     * @param queryExpression
     *            Optional query expression
     * @throws MismatchedAssignmentFailureException
     *             If the value cannot be assigned to the property
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance,
        String firstName, String valueExpression,
        net.brivibex.ace.bpel.schema.BPELz firstTypeDescription,
        String propertyValue, String queryExpression)
        throws MismatchedAssignmentFailureException, XPathException, BpelException
    {
        int mode = BpelQueryParser.breakFlag;
        requireNonNull(literals[3], instance);
        requireNonEmpty(literals[2], firstName);
        requireNonEmpty(literals[36], valueExpression);
        requireNonNull(literals[5], firstTypeDescription);
        requireNonNull(literals[39], (Object) propertyValue);
        
        final net.brivibex.ace.bpel.process.BpelVariables storage = getVariables(instance);
        
        String property;
        if (isEmpty(queryExpression))
        {
            final StringBuffer buf = new StringBuffer(
                firstTypeDescription.getLocalName())
                .append(".")
                .append(propertyValue);
            property = buf.toString();
            if (mode != 0)
            {
                OrchestrationException.flag = !OrchestrationException.flag;
                property = queryParser.processQuery(
                    firstTypeDescription, propertyValue, queryExpression);
            }
        }
        else
            property = queryParser.processQuery(
                firstTypeDescription, propertyValue, queryExpression);
            
        BpelNamed transactionIdType = resolveType(
            firstTypeDescription.getType(), property);

        if (null == transactionIdType)
        {
            final Object transactionIdValue = storage
                .get(firstName, firstTypeDescription
                    .getLocalName());
            
            if (transactionIdValue instanceof net.brivibex.ace.bpel.process.ProcessVariable)
            {
                // Descend into the stored structure
                String newType;
                if (property.indexOf('[') != -1)
                {
                    final String strictProperty = stripPredicates(property);
                    newType = strictProperty;
                    if (mode != 0)
                        newType = property;
                }
                else
                    newType = property;
                final int idx = newType.indexOf(".");
                transactionIdType = ((net.brivibex.ace.bpel.process.ProcessVariable) transactionIdValue)
                    .getType(newType.substring(idx + 1));
            }
        }

        final Node context = (Node) net.brivibex.ace.bpel.controller.ControllerAttributes
            .getAttribute(literals[37]);
        final net.brivibex.ace.bpel.XPathEvaluationService xpathEvaluator = (net.brivibex.ace.bpel.XPathEvaluationService) net.brivibex.ace.bpel.controller.ControllerAttributes
            .getAttribute(literals[38]);
        Object transactionIdValue;
        try
        {
            transactionIdValue = xpathEvaluator.evaluate(
                valueExpression, context, firstName, instance,
                JavaTypeNames.OBJECT);
        }
        catch (XPathException e)
        {
            // A wrapped assignment failure is reported as such
            if (e.getCause() instanceof MismatchedAssignmentFailureException)
                throw (MismatchedAssignmentFailureException) e.getCause();
            else
                throw e;
        }
        if (transactionIdValue instanceof net.brivibex.ace.bpel.process.ProcessVariable)
        {
            checkAssignable(((net.brivibex.ace.bpel.process.ProcessVariable) transactionIdValue)
                .getType(), transactionIdType);
            storage.put(firstName,
                ((net.brivibex.ace.bpel.process.ProcessVariable) transactionIdValue)
                    .getName(), property);
            if (mode == 0)
                return;
        }
        final BpelNamed nspfType = new BpelNamedValue(
            transactionIdValue.getClass());
        checkAssignable(nspfType, transactionIdType);
        storage.put(firstName, property,
            narrow(transactionIdType, nspfType, transactionIdValue));
    }
    
    /**
     * Removes the parts of the property that match the predicate pattern.
     * 
     * @param propertyValue
     * @return the property without the matched parts
     */
    private String stripPredicates(String propertyValue)
    {
        final String strictProperty;
        strictProperty = propertyValue.replaceAll(literals[18], "");
        return strictProperty;
    }

    /**
     * Converts a textual value to the given type and stores it in the element
     * of the type description, which must be a simple part.
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance,
        String property, BpelNamed type,
        String valueExpression, net.brivibex.ace.bpel.schema.BPELz typeDescription)
        throws MismatchedAssignmentFailureException, BpelException
    {
        requireNonEmpty(literals[30], property);
        requireNonEmpty(literals[27], valueExpression);
        requireNonNull(literals[28], type);
        final String elementName = typeDescription.getLocalName();
        requireNonEmpty(literals[29], elementName);
            
        if (typeDescription.getKind() != 0)
        {
            LOG.error(literals[35]
                + typeDescription);
            throw new MismatchedAssignmentFailureException(
                literals[33]);
        }
        final BpelNamed targetType = typeDescription.getType();
        
        requireNonNull(literals[34], targetType);
        checkAssignable(type, targetType);
        
        Object value;
        try
        {
            value = convertValue(type, valueExpression);
        }
        catch (NumberFormatException e)
        {
            LOG
                .error(literals[31]
                    + valueExpression, e);
            throw new MismatchedAssignmentFailureException(
                literals[32]
                    + valueExpression, e);
        }
        
        if (null == value)
        {
            LOG.error(literals[31]
                + valueExpression);
            throw new MismatchedAssignmentFailureException(
                literals[26]
                    + type);
        }
        
        final net.brivibex.ace.bpel.process.ProcessContext actualInstance = instance;
        final net.brivibex.ace.bpel.process.BpelVariables syntacticSpace = getVariables(actualInstance);
        syntacticSpace.put(property, elementName, value);
    }
    
    /**
     * Converts a textual value to the type registered for the addressed
     * property and stores it there. The property is built from the type
     * description and elementName, or by the query parser when a query
     * expression is given.
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance, String property, BpelNamed type,
        String valueExpression, net.brivibex.ace.bpel.schema.BPELz typeDescription,
        String elementName, String queryExpression)
        throws MismatchedAssignmentFailureException, BpelException
    {
        requireNonEmpty(literals[2], property);
        requireNonNull(literals[23], type);
        requireNonEmpty(literals[22], valueExpression);
        requireNonNull(literals[16], typeDescription);
        requireNonEmpty(literals[24], elementName);
        checkKind(typeDescription);
        
        final String variableName = typeDescription.getLocalName();
        String property0;
        build:
        {
            if (!isEmpty(queryExpression))
            {
                property0 = queryParser.processQuery(typeDescription,
                    elementName, queryExpression);
                if (BpelQueryParser.breakFlag == 0)
                    break build;
            }
            property0 = variableName + "." + elementName;
        }
        
        final QName name = new QName(typeDescription.getType().toQName()
            .getNamespaceURI(), property0);
        final Object value;
        try
        {
            value = convertValue(getTypeRegistry().get(
                name), valueExpression);
        }
        catch (NumberFormatException e)
        {
            throw new MismatchedAssignmentFailureException(
                literals[32]
                    + valueExpression, e);
        }
        if (null == value)
        {
            throw new MismatchedAssignmentFailureException(
                literals[26]
                    + type);
        }
            
        final net.brivibex.ace.bpel.process.ProcessContext actualInstance = instance;
        final net.brivibex.ace.bpel.process.BpelVariables syntacticSpace = getVariables(actualInstance);
        syntacticSpace.put(property, property0, value);
    }
    
    /**
     * Copies a property of the named variable to another property of it. Each
     * side is given by a kind and a property, and is resolved by the query
     * parser when its query expression is non-empty. When only one side is
     * queried, the value is read from the first side and, where the second
     * side is not queried, checked against the type registered for it.
     * 
     * @param instance
     *            The process instance
     * @param name
     *            The name of the variable
     * @param d1Kind
     *            The kind of the first side
     * @param d1Property
     *            The property of the first side
     * @param q1
     *            Optional query expression of the first side
     * @param d2Kind
     *            The kind of the second side
     * @param d2Property
     *            The property of the second side
     * @param q2
     *            Optional query expression of the second side
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance, String name,
        net.brivibex.ace.bpel.schema.BPELz d1Kind, String d1Property, String q1,
        net.brivibex.ace.bpel.schema.BPELz d2Kind, String d2Property, String q2)
        throws MismatchedAssignmentFailureException, BpelException
    {
        requireNonEmpty(literals[2], name);
        requireNonNull(literals[14], d1Kind);
        requireNonEmpty(literals[17], d1Property);
        requireNonNull(literals[16], d2Kind);
        requireNonEmpty(literals[15], d2Property);
        checkKind(d1Kind);
        checkKind(d2Kind);
        
        final net.brivibex.ace.bpel.process.BpelVariables syntacticSpace = getVariables(instance);

        if (isEmpty(q1) && isEmpty(q2))
        {
            syntacticSpace.put(name, d1Kind.getLocalName() + "." + d1Property,
                d2Kind.getLocalName() + "." + d2Property);
            return;
        }
        if (!isEmpty(q1) && !isEmpty(q2))
        {
            syntacticSpace.put(name,
                queryParser.processQuery(d1Kind, d1Property, q1),
                queryParser.processQuery(d2Kind, d2Property, q2));
            return;
        }
        
        // Exactly one side is queried: read the first side and store at the second
        final String d1Part = d1Kind.getLocalName();
        BpelNamed d1Type;
        Object d1Value;
        source:
        {
            if (isEmpty(q1))
            {
                final String d1Ref = d1Part + "." + d1Property;
                final String d1TypeName = d1Kind.getType().toQName().toString()
                    + "." + d1Property;
                d1Type = getTypeRegistry().get(QName.valueOf(d1TypeName));
                d1Value = syntacticSpace.get(name, d1Ref);
                if (BpelQueryParser.breakFlag == 0)
                    break source;
            }
            d1Value = syntacticSpace.get(name,
                queryParser.processQuery(d1Kind, d1Property, q1));
            d1Type = new BpelNamedValue(d1Value.getClass());
        }
        
        final String d2Part = d2Kind.getLocalName();
        final String d2Ref;
        if (isEmpty(q2))
        {
            d2Ref = d2Part + "." + d2Property;
            final String d2TypeName = d2Kind.getType().toQName().toString()
                + "." + d2Property;
            checkAssignable(d1Type,
                getTypeRegistry().get(QName.valueOf(d2TypeName)));
        }
        else
            d2Ref = queryParser.processQuery(d2Kind, d2Property, q2);
        syntacticSpace.put(name, d2Ref, d1Value);
    }
    
    /**
     * Reads a property of the named variable, addressed by the source kind and
     * property or by the query parser when an expression is given, and stores
     * it in the element of the expression kind after checking its type.
     * 
     * @param instance
     * @param source
     * @param sourceKind
     * @param sourceProperty
     * @param expression
     * @param expressionKind
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance,
        String source, net.brivibex.ace.bpel.schema.BPELz sourceKind, String sourceProperty,
        String expression, net.brivibex.ace.bpel.schema.BPELz expressionKind)
        throws MismatchedAssignmentFailureException, BpelException
    {
        requireNonNull(literals[3], instance);
        requireNonEmpty(literals[2], source);
        requireNonNull(literals[6], sourceKind);
        requireNonEmpty(literals[4], sourceProperty);
        requireNonNull(literals[5], expressionKind);
        
        final BpelNamed expressionType = expressionKind
            .getType();
        String queryPart;
        if (isEmpty(expression))
        {
            final StringBuffer buf = new StringBuffer(sourceKind
                .getLocalName()).append(".")
                .append(sourceProperty);
            queryPart = buf.toString();
            if (BpelQueryParser.breakFlag != 0)
                queryPart = queryParser.processQuery(sourceKind,
                    sourceProperty, expression);
        }
        else
            queryPart = queryParser.processQuery(sourceKind,
                sourceProperty, expression);
        final net.brivibex.ace.bpel.process.BpelVariables syntacticSpace = getVariables(instance);
        final Object expressionValue = syntacticSpace.get(source,
            queryPart);
        final BpelNamed valueType = new BpelNamedValue(
            expressionValue.getClass());
        checkAssignable(valueType, expressionType);
        syntacticSpace.put(source, expressionKind.getLocalName(), expressionValue);
    }
    
    /**
     * Copies the whole element of one kind of the named variable to the
     * element of another kind.
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance,
        String expressionValue, net.brivibex.ace.bpel.schema.BPELz expressionKind,
        net.brivibex.ace.bpel.schema.BPELz sourceKind)
        throws UninitialisedVariableException, BpelException
    {
        requireNonEmpty(literals[2], expressionValue);
        requireNonNull(literals[14], expressionKind);
        requireNonNull(literals[16], sourceKind);
        final String expressionElement = expressionKind.getLocalName();
        final String sourceElement = sourceKind.getLocalName();
        requireNonEmpty(literals[19], expressionElement);
        requireNonEmpty(literals[20], sourceElement);
        
        final net.brivibex.ace.bpel.process.BpelVariables syntacticSpace = getVariables(instance);
        syntacticSpace.put(expressionValue, expressionKind
            .getLocalName(), sourceKind.getLocalName());
    }
    
    /**
     * Reads the whole element of the source kind of the named variable and
     * stores it at a property of the target kind, addressed directly or by
     * the query parser when a query expression is given. The copy is shallow.
     * 
     * @param instance
     * @param name
     * @param sourceKind
     * @param targetKind
     * @param targetProperty
     * @param queryExpression
     * @throws BpelException
     */
    public void assign(net.brivibex.ace.bpel.process.ProcessContext instance,
        String name, net.brivibex.ace.bpel.schema.BPELz sourceKind,
        net.brivibex.ace.bpel.schema.BPELz targetKind,
        String targetProperty, String queryExpression)
        throws BpelException
    {
        requireNonNull(literals[3], instance);
        requireNonEmpty(literals[2], name);
        requireNonNull(literals[6], sourceKind);
        requireNonEmpty(literals[39], targetProperty);
        requireNonNull(literals[5], targetKind);
        
        final BpelNamed expressionType = targetKind
            .getType();
        final String sourcePart = sourceKind.getLocalName();
        final net.brivibex.ace.bpel.process.BpelVariables syntacticSpace = getVariables(instance);
        final Object expressionValue0 = syntacticSpace.get(
            name, sourcePart);
        
        final BpelNamed valueType = new BpelNamedValue(
            expressionValue0.getClass());
        checkAssignable(valueType, expressionType);
        
        String fullQuery;
        if (isEmpty(queryExpression))
        {
            final StringBuffer buf = new StringBuffer(targetKind
                .getLocalName()).append(".")
                .append(targetProperty);
            fullQuery = buf.toString();
            if (BpelQueryParser.breakFlag != 0)
                fullQuery = queryParser.processQuery(targetKind,
                    targetProperty, queryExpression);
        }
        else
            fullQuery = queryParser.processQuery(targetKind,
                targetProperty, queryExpression);
            
        syntacticSpace.put(name, fullQuery, expressionValue0);
    }
    
    /**
     * Resolves the type addressed by a query relative to the given type, using
     * the type registry.
     * 
     * @param resultType
     * @param queryExpression
     * @return the resolved type
     */
    private BpelNamed resolveType(BpelNamed resultType,
        String queryExpression)
    {
        if (queryExpression.indexOf(".") == -1)
            return resultType;
        final String sourceLocalPart = resultType.toQName()
            .toString();
            
        final String propertyPart = sourceLocalPart
            + queryExpression.substring(queryExpression
                .indexOf("."));
        
        final BpelRegistry registry = getTypeRegistry();
        final QName objectName = QName.valueOf(propertyPart);
        return registry.get(objectName);
    }
    
    /**
     * Converts the textual value to the destination type.
     * 
     * @return The converted value, or null if there is no conversion for the
     *         destination type.
     */
    private Object convertValue(BpelNamed destination,
        String source) throws NumberFormatException
    {
        if (destination.getValue().equals((plainType == null
            ? (plainType = classForName(literals[7]))
            : plainType).getName()))
            return source;
            
        final String cmpType = destination.getValue();
        if ((convertTypeA == null
            ? (convertTypeA = classForName(literals[11]))
            : convertTypeA).getName().equals(cmpType))
        {
            return Integer.valueOf(source);
        }
        else if ((convertTypeD == null
            ? (convertTypeD = classForName(literals[13]))
            : convertTypeD).getName().equals(cmpType))
        {
            return Long.valueOf(source);
        }
        else if ((convertTypeC == null
            ? (convertTypeC = classForName(literals[12]))
            : convertTypeC).getName().equals(cmpType))
        {
            return Short.valueOf(source);
        }
        else if ((convertTypeB == null
            ? (convertTypeB = classForName(literals[8]))
            : convertTypeB).getName().equals(cmpType))
        {
            return Byte.valueOf(source);
        }
        else if ((convertTypeF == null
            ? (convertTypeF = classForName(literals[10]))
            : convertTypeF).getName().equals(cmpType))
        {
            return new BigDecimal(source);
        }
        else if ((convertTypeG == null
            ? (convertTypeG = classForName(literals[9]))
            : convertTypeG).getName().equals(cmpType))
        {
            return new BigInteger(source);
        }
        return null;
    }
    
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            final NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
    
    private static char[] unmask(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x56;
        }
        return chars;
    }
    
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
