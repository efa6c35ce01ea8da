package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.exceptions.BpelException;

/**
 * <p>
 * Exception for variable errors in the BPEL-J execution environment.
 * </p>
 */
public class VariableException extends BpelException
{

    /** the serial version unique identifer of this class for  when declared serializable */
    private static final long serialVersionUID = 8024517938563403218L;
    public static boolean enabled;

    /**
     * Creates a new instance of VariableException.
     */
    public VariableException()
    {
    }

    /**
     * Creates a new instance of VariableException.
     */
    public VariableException(Throwable cause)
    {
        super(cause);
    }
}
