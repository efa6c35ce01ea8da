package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.MismatchedAssignmentFailureException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.exceptions.XPathException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.schema.VariableDefinition;

/**
 * Defines a plugin for evaluating the assignment operation, as performed by a BPEL
 * &lt;assign&gt; statement, so that different implementations of the assignment
 * evaluation machinery can be plugged in.
 */
public interface AssignmentEvaluator
{
    /**
     * Performas an assignment from one simple type variable for Element types only
     * to another simple type variable. The types of the supplied variables must be 
     * compatible with the operation requested. 
     * 
     * @param process the evaluation context to use to provide support for evaluation
     *          activities.
     * @param scope the name of the scope that the assignment runs in.
     * @param sourceVariable the variable providing the source value for the assignment
     *          operation.
     * @param targetVariable the variable providing the target element for the
     *          assignment operation.
     * 
     * @throws UninitialisedVariableException if the variable does not yet have a value
     *          that is available for assignment to another location.
     * @throws BpelException if there was a failure writing the value to the destination.
     */
    public void assign (final ProcessContext process,
                  final String scope,
                  final VariableDefinition sourceVariable,
                  final VariableDefinition targetVariable)
    throws 
        UninitialisedVariableException, 
        BpelException;
    
    /**
     * Performs an assignment from one Query type variable to another Query
     * type variable. The supplied variables must be consistent with the target of this operation. 
     * 
     * @param process the evaluation context to use to provide support for evaluation
     *          activities.
     * @param scope the name of the scope that the assignment runs in.
     * @param sourceVariable the variable providing the source value for the assignment
     *          operation.
     * @param sourcePart the link path within the source variable to resolve.
     * @param sourceQuery the query within the source variable to resolve.
     * @param targetVariable the variable providing the target element for the
     *          assignment operation.
     * 
     * @throws MismatchedAssignmentFailureException if the source and target of the query
     *          did not match one another with regard to the operation desired.
     * @throws BpelException if there is a failure to carry out the assignment operation.
     */
    public void assign (final ProcessContext process,
        final String scope,
        final VariableDefinition sourceVariable,
        final String sourcePart,
        final String sourceQuery,
        final VariableDefinition targetVariable)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException;
    
    /**
     * Performs an assignment from one variable to another, resolving the given
     * paths within the variables.
     * 
     * @param process
     * @param scope
     * @param sourceVariable
     * @param targetVariable
     * @param targetPart
     * @param targetQuery
     * 
     * @throws BpelException
     */
    public void assign (final ProcessContext process,
        final String scope,
        final VariableDefinition sourceVariable,
        final VariableDefinition targetVariable,
        final String targetPart, 
        final String targetQuery)
    throws 
        BpelException; 

    /**
     * Performs an assignment from one variable to another, resolving the given
     * paths, part and query within the variables.
     * 
     * @param process
     * @param scope
     * @param sourceVariable
     * @param sourcePart
     * @param sourceQuery
     * @param targetVariable
     * @param targetPart
     * @param targetQuery
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign (
            final ProcessContext process,
            final String scope,
            final VariableDefinition sourceVariable,
            final String sourcePart,
            final String sourceQuery,
            final VariableDefinition targetVariable,
            final String targetPart, 
            final String targetQuery)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException; 

    /**
     * 
     * @param process
     * @param scope
     * @param expression
     * @param targetVariable
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws XPathException
     * @throws BpelException
     */
    public void assign (final ProcessContext process,
        final String scope,
        final String expression, 
        final VariableDefinition targetVariable)
    throws 
        MismatchedAssignmentFailureException,
        XPathException,
        BpelException; 

    /**
     * 
     * @param process
     * @param scope
     * @param expression
     * @param targetVariable
     * @param targetPart
     * @param targetQuery
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws XPathException
     * @throws BpelException
     */
    public void assign (final ProcessContext process,
        final String scope,
        final String expression, 
        final VariableDefinition targetVariable,
        final String targetPart, 
        final String targetQuery)
    throws 
        MismatchedAssignmentFailureException,
        XPathException,
        BpelException; 

    /**
     * Sets a value within an untracked variable of the given type.
     * 
     * @param process
     * @param scope
     * @param literalType
     * @param literal
     * @param targetVariable
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign (final ProcessContext process,
        final String scope,
        final BpelNamed literalType, 
        final String literal, 
        final VariableDefinition targetVariable)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException; 

    /**
     * 
     * @param process
     * @param scope
     * @param literalType
     * @param literal
     * @param targetVariable
     * @param targetPart
     * @param targetQuery
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign (final ProcessContext process,
        final String scope,
        final BpelNamed literalType, 
        final String literal, 
        final VariableDefinition targetVariable,
        final String targetPart,
        final String targetQuery)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException; 

}
