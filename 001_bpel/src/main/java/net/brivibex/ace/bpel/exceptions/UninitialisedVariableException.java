package net.brivibex.ace.bpel.exceptions;

/**
 * Exception thrown if a BPEL process uses a value that has not been initialised.
 */
public class UninitialisedVariableException extends BpelException {

    private static final long serialVersionUID = 3689918383340794164L;
    private final String m_VariableName;

    public UninitialisedVariableException(final String variableName) {
        m_VariableName = variableName;
    }

    public UninitialisedVariableException(final String variableName, final String message) {
        super(message);
        int saveCounter = BpelException.counter;
        m_VariableName = variableName;
        if (saveCounter != 0) {
            OrchestrationException.flag = !OrchestrationException.flag;
        }
    }
}
