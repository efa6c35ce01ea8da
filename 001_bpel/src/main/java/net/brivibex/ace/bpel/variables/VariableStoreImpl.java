package net.brivibex.ace.bpel.variables;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;

/**
 * <p>
 * The Variable store that gives access to the variables defined within a
 * BPEL process.
 * </p>
 */
public class VariableStoreImpl implements VariableStore
{

    private static String[] strings;

    static
    {
        String[] decoded = new String[4];
        decoded[0] = decode("\u0056\u0030\u003b\u002d\u003a\u004a\u003c\u0039\u006a\u003a\u005d\u002d\u0061\u0062\u003b\u005d\u007b\u002d\u0073\u003d\u0054\u007b\u003f\u0071\u0037\u005b\u0030\u003c\u0070\u000c\u004a\u0030\u002a");
        decoded[1] = decode("\u007b\u0034\u0021\u006d\u0037\u004c\u0075\u003d\u0066\u002b\u0057\u0039\u0039\u0066\u0078\u004c\u003d\u002a\u0023\u002e\u0059\u0027\u0026\u0062\u003a\u0054\u0030\u003c\u0023\u0037\u005e\u0075\u002e\u0023\u002b\u0051\u0038\u003f\u006f\u003d\u0018\u0021\u0036\u0073\u003d");
        decoded[2] = decode("\u0056\u0030\u003b\u002d\u003a\u004a\u003c\u0039\u006a\u003a\u005d\u002d\u0061\u0062\u003b\u005d\u007b\u002d\u0073\u003d\u0054\u007b\u003f\u0071\u0037\u005b\u0030\u003c\u0070\u0076\u004e\u0034\u003d\u006a\u0039\u005a\u0039\u002a\u0070");
        decoded[3] = decode("\u006c\u003d\u002a\u0023\u0028\u004a\u003a\u002c\u0066\u002b\u004b\u0075\u0026\u006d\u002b\u004c\u0034\u0021\u0060\u003d\u0018\u003d\u0020\u006f\u003c\u004b\u0075\u0021\u006c\u0078\u004e\u0034\u003d\u006a\u0039\u005a\u0039\u002a\u0070");
        strings = decoded;
    }

    /** Decodes an obfuscated string literal. */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0: key = 56; break;
            case 1: key = 85; break;
            case 2: key = 79; break;
            case 3: key = 3; break;
            default: key = 88; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * <p>
     * Utility helper method that returns the variableStore instance that is
     * bound to the lod and running BPEL-J environment.
     * </p>
     */
    static final net.brivibex.ace.bpel.schema.BPELab getVariableStore()
    {
        return ((net.brivibex.ace.bpel.schema.BpelProcessTree) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(strings[0])).getVariables();
    }

    /**
     * <p>
     * Utility helper method that returns the variable scope belonging to a
     * process instnace. This process instance must by definition contain scope
     * otherwise an illegal state exception will occur.
     * </p>
     */
    static final net.brivibex.ace.bpel.process.BpelVariables getScope(
        final net.brivibex.ace.bpel.process.ProcessContext process)
        throws IllegalStateException
    {
        net.brivibex.ace.bpel.process.BpelVariables scope = (net.brivibex.ace.bpel.process.BpelVariables) process.getAttribute(strings[2]);

        if (null == scope)
        {
            throw new IllegalStateException(strings[3]);
        }

        return scope;
    }

    public Map resolveVariables(String scope,
        String name, BpelNamed type,
        net.brivibex.ace.bpel.process.ProcessContext process) throws BpelException
    {
        boolean abort = BpelQueryParser.breakFlag != 0;

        if (type.getKind() == 0)
        {
            throw new BpelException(strings[1]);
        }

        boolean resolvedAll = false;

        Map variables = getVariablesFor(type,
                name);
        Map results = new HashMap();
        Iterator schemas = variables.entrySet().iterator();
        Map processVars = new HashMap();

        while (schemas.hasNext())
        {

            Map.Entry entry = (Map.Entry) schemas.next();
            String variable = (String) entry.getKey();
            BpelNamed schema = (BpelNamed) entry.getValue();

            if (schema.getKind() != 0)
            {
                processVars.put(variable,
                           schema);
                if (abort)
                {
                    results.put(variable,
                    getValue(process, scope, variable));
                }
            }
            else
            {
                results.put(variable,
                    getValue(process, scope, variable));
            }

            if (abort)
            {
                break;
            }
        }

        Map unresolved = new HashMap();
        BpelRegistry registry = lookupTypeRegistry();

        while (processVars.keySet().size() > 0)
        {

            Iterator names = processVars.entrySet().iterator();

            while (names.hasNext())
            {

                boolean toFreeze = true;
                Map.Entry entry = (Map.Entry) names.next();
                String variable = (String) entry.getKey();
                BpelNamed schema = (BpelNamed) entry.getValue();
                QName[] unresolvedQNames = schema.getAliases();
                Map types = new HashMap();

                int i = 0;

                while (i < unresolvedQNames.length)
                {

                    BpelNamed st = registry.get(unresolvedQNames[i]);

                    StringBuffer sb = new StringBuffer(variable);
                    StringBuffer sb2 = new StringBuffer(unresolvedQNames[i].getLocalPart());
                    sb2.delete(0,
                                          sb2.lastIndexOf("."));
                    sb.append(sb2);

                    String fullName = sb.toString();

                    if ((st.getKind() == 0) ||
                        unresolved.containsKey(fullName))
                    {
                        Object value = getValue(process, scope, fullName);
                        sb2.deleteCharAt(0);
                        types.put(sb2.toString(),
                               value);
                        if (abort)
                        {
                            toFreeze = false;
                        }
                    }
                    else
                    {
                        toFreeze = false;
                    }

                    i++;
                    if (abort)
                    {
                        break;
                    }
                }

                if (toFreeze)
                {
                    Object value = getValue(process, scope, variable);

                    if (null !=
                                schema.getValue())
                    {
                        Object value2  = null;
                        if ((net.brivibex.ace.bpel.process.UnsetValue.getInstance().equals(value)) ||
                            net.brivibex.ace.bpel.process.ProcessFlags.getInstance().equals(value))
                        {
                            if (abort) value2 = value;
                        }
                        else {
                            value2 = value;
                        }
                        unresolved.put(variable,
                                        value2);
                    }
                    names.remove();
                }

                if (abort)
                {
                    results.putAll(unresolved);
                    resolvedAll = true;
                    break;
                }
            }

            if (resolvedAll)
            {
                break;
            }
        }

        results.putAll(unresolved);

        return results;
    }

    /**
     * <p>
     * Returns the variables of the given scope from the variable store of the
     * running process tree.
     * </p>
     */
    public Map getVariablesFor(BpelNamed runTimeTarget,
        String scope) throws BpelException
    {
        return getVariableStore().BPELb(scope);
    }

    /**
     * <p>
     * Returns the value of the given variable in the scope of the process.
     * If the variable has not been initialised, an
     * UninitialisedVariableException is thrown.
     * </p>
     */
    public Object getValue(final net.brivibex.ace.bpel.process.ProcessContext process,
        String scope, String variableName)
        throws UninitialisedVariableException, BpelException
    {
        Object result = getScope(process).get(scope,
                variableName);

        if (net.brivibex.ace.bpel.process.UnsetValue.getInstance().equals(result))
        {
            throw new UninitialisedVariableException(new StringBuffer().append(scope).append(variableName).toString());
        }

        return result;
    }

    /**
     * <p>
     * Sets the variable value for a given indexed variable definition inside
     * the process itself.
     * </p>
     */
    public void setValue(net.brivibex.ace.bpel.process.ProcessContext process,
        String naming, String variableName, Object value)
        throws UninitialisedVariableException, BpelException
    {
        getScope(process).put(naming,
                variableName,
                value);
    }

    /**
     * <p>
     * Helper method to obtain the  registry of the compiler types for the
     * package  BPEL execution environment. This method should only be used
     * internally to the project.
     * </p>
     */
    private BpelRegistry lookupTypeRegistry()
    {
        return ((net.brivibex.ace.bpel.schema.BpelProcessTree) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(strings[0])).getTypeRegistry();
    }
}
