package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.exceptions.BpelException;

/**
 * <p>
 * Class that represents an exception thrown if a variable cannot be set.
 * </p>
 */
public class VariableSetException extends BpelException
{

    /** Serial UID */
    private static final long serialVersionUID = -8457489808546073852L;
    public static boolean enabled;

    /**
     * Creates a new instance of VariableSetException.
     */
    public VariableSetException(String string, Throwable throwable)
    {
        super(string,
            throwable);
    }
}
