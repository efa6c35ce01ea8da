package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.MismatchedAssignmentFailureException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.exceptions.XPathException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.schema.BPELz;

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
     * @param target the evaluation context to use to provide support for evaluation
     *          activities.
     * @param targetPart if required, the part within the target variable that is to
     *          be written.
     * @param sourceVariable the variable providing the source value for the assignment
     *          operation.
     * @param targetVariable the variable providing the target element for the
     *          assignment operation.
     * 
     * @throws UninitialisedVariableException if the variable does not yet have a value
     *          that is available for assignment to another location.
     * @throws BpelException if there was a failure writing the value to the destination.
     */
    public void assign (final ProcessContext target,
                  final String targetPart,
                  final BPELz sourceVariable,
                  final BPELz targetVariable)
    throws 
        UninitialisedVariableException, 
        BpelException;
    
    /**
     * Performs an assignment from one Query type variable to another Query
     * type variable. The supplied variables must be consistent with the target of this operation. 
     * 
     * @param target the evaluation context to use to provide support for evaluation
     *          activities.
     * @param targetPart if required, the part within the target variable that is to
     *          be written.
     * @param sourceVariable the variable providing the source value for the assignment
     *          operation.
     * @param sourceLink the link path within the source variable to resolve.
     * @param targetLink the link path within the target variable to resolve.
     * @param targetVariable the variable providing the target element for the
     *          assignment operation.
     * 
     * @throws MismatchedAssignmentFailureException if the source and target of the query
     *          did not match one another with regard to the operation desired.
     * @throws BpelException if there is a failure to carry out the assignment operation.
     */
    public void assign (final ProcessContext target,
        final String targetPart,
        final BPELz sourceVariable,
        final String sourceLink,
        final String targetLink,
        final BPELz targetVariable)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException;
    
    /**
     * Performs an assignment from one variable to another, resolving the given
     * paths within the variables.
     * 
     * @param target
     * @param targetPart
     * @param sourceVariable
     * @param targetVariable
     * @param sourceLink
     * @param targetLink
     * 
     * @throws BpelException
     */
    public void assign (final ProcessContext target,
        final String targetPart,
        final BPELz sourceVariable,
        final BPELz targetVariable,
        final String sourceLink, 
        final String targetLink)
    throws 
        BpelException; 

    /**
     * Performs an assignment from one variable to another, resolving the given
     * paths, part and query within the variables.
     * 
     * @param target
     * @param targetPart
     * @param sourceVariable
     * @param sourceLink
     * @param targetLink
     * @param targetVariable
     * @param sourcePart
     * @param sourceQuery
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign (
            final ProcessContext target,
            final String targetPart,
            final BPELz sourceVariable,
            final String sourceLink,
            final String targetLink,
            final BPELz targetVariable,
            final String sourcePart, 
            final String sourceQuery)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException; 

    /**
     * 
     * @param target
     * @param targetVariableName
     * @param targetPart
     * @param sourceVariable
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws XPathException
     * @throws BpelException
     */
    public void assign (final ProcessContext target,
        final String targetVariableName,
        final String targetPart, 
        final BPELz sourceVariable)
    throws 
        MismatchedAssignmentFailureException,
        XPathException,
        BpelException; 

    /**
     * 
     * @param target
     * @param targetVariableName
     * @param targetPart
     * @param sourceVariable
     * @param sourcePart
     * @param sourceQuery
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws XPathException
     * @throws BpelException
     */
    public void assign (final ProcessContext target,
        final String targetVariableName,
        final String targetPart, 
        final BPELz sourceVariable,
        final String sourcePart, 
        final String sourceQuery)
    throws 
        MismatchedAssignmentFailureException,
        XPathException,
        BpelException; 

    /**
     * Sets a value within an untracked variable of the given type.
     * 
     * @param target
     * @param untrackedVariableName
     * @param targetType
     * @param sourcePart
     * @param sourceVariable
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign (final ProcessContext target,
        final String untrackedVariableName,
        final BpelNamed targetType, 
        final String sourcePart, 
        final BPELz sourceVariable)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException; 

    /**
     * 
     * @param target
     * @param untrackedVariableName
     * @param targetType
     * @param untrackedVariablePart
     * @param sourceVariable
     * @param sourcePart
     * @param sourceQuery
     * 
     * @throws MismatchedAssignmentFailureException
     * @throws BpelException
     */
    public void assign (final ProcessContext target,
        final String untrackedVariableName,
        final BpelNamed targetType, 
        final String untrackedVariablePart, 
        final BPELz sourceVariable,
        final String sourcePart,
        final String sourceQuery)
    throws 
        MismatchedAssignmentFailureException, 
        BpelException; 

}
