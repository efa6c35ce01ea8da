package net.brivibex.ace.bpel.variables;

import java.util.Map;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;

/**
 * <p>
 * Interface that describes the most common methods available for interacting
 * with variables in a running BPEL-J instance.
 * </p>
 */
public interface VariableStore
{

    /**
     * <p>
     * Returns a map of the variables available in a a scope
     * </p>
     */
    Map getVariablesFor(BpelNamed type,
        String scope) throws BpelException;

    /**
     * <p>
     * Returns the value of a variable in the given scope.
     * </p>
     */
    Object getValue(net.brivibex.ace.bpel.process.ProcessContext process,
        String scope, String variableName)
        throws UninitialisedVariableException, BpelException;

    /**
     * <p>
     * Returns all the variables that could  be resolved in a scope
     * </p>
     */
    Map resolveVariables(String scope, String name,
        BpelNamed type, net.brivibex.ace.bpel.process.ProcessContext process) throws BpelException;

    /**
     * <p>
     * Sets the value of a variable in the given scope.
     * </p>
     */
    void setValue(net.brivibex.ace.bpel.process.ProcessContext process,
        String scope, String variableName, Object value)
        throws UninitialisedVariableException, BpelException;
}
