package net.brivibex.ace.bpel.exceptions;

/**
 * Base class for all exceptions that may be thrown by a <code>BPEL</code>
 * process as it executes.
 */
public class BpelException extends OrchestrationException {

    private static final long serialVersionUID = 3256721775638230576L;

    public static int counter;
    
    /**
     * Creates a new BpelException.
     */
    public BpelException() {
        super();
    }

    /**
     * Creates a new BpelException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public BpelException(String message) {
        super(message);
    }

    /**
     * Creates a new BpelException with the specified detail message and cause.
     *
     * @param message
     *            the detail message.
     * @param cause
     *            the cause.
     */
    public BpelException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates a new BpelException with the specified cause.
     *
     * @param cause
     *            the cause.
     */
    public BpelException(Throwable cause) {
        super(cause);
    }
}
