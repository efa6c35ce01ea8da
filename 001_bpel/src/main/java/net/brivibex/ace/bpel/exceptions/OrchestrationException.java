package net.brivibex.ace.bpel.exceptions;

public abstract class OrchestrationException extends Exception {

    public static boolean flag;
    
    /**
     * Creates a new OrchestrationException.
     */
    public OrchestrationException() {
        super();
    }

    /**
     * Creates a new OrchestrationException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public OrchestrationException(final String message) {
        super(message);
    }

    /**
     * Creates a new OrchestrationException with the specified detail message and
     * cause.
     *
     * @param message
     *            the detail message.
     * @param cause
     *            the cause.
     */
    public OrchestrationException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates a new OrchestrationException with the specified cause.
     *
     * @param cause
     *            the cause.
     */
    public OrchestrationException(final Throwable cause) {
        super(cause);
    }
    
}
