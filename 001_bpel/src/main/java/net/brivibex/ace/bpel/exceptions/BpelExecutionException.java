package net.brivibex.ace.bpel.exceptions;

/**
 * Represents an exception occurring during the execution of a BPEL process.
 */
public class BpelExecutionException extends BpelException {

    private static final long serialVersionUID = 2237775943064189049L;

    /**
     * Creates a new BpelExecutionException.
     */
    public BpelExecutionException() {
        super();
    }

    /**
     * Creates a new BpelExecutionException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public BpelExecutionException(String message) {
        super(message);
    }

    /**
     * Creates a new BpelExecutionException with the specified detail message and
     * cause.
     *
     * @param message
     *            the detail message.
     * @param cause
     *            the cause.
     */
    public BpelExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
