package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.exceptions.BpelException;

/**
 * <p>
 * Exception that is used in the  execution environment when an operation on
 * a variable fails.
 * </p>
 */
public class VariableOperationException extends BpelException
{

    /** the serial UID of this class when in serializable form */
    private static final long serialVersionUID = -36208560714437315L;

    /**
     * Creates a new instance of VariableOperationException.
     */
    public VariableOperationException(String reason)
    {
        super(reason);
    }

    /**
     * Creates a new instance of VariableOperationException.
     */
    public VariableOperationException(Throwable parent)
    {
        super(parent);
    }

    /**
     * Creates a new instance of VariableOperationException.
     */
    public VariableOperationException(String reason,
        Throwable parent)
    {
        super(reason,
            parent);
    }
}
