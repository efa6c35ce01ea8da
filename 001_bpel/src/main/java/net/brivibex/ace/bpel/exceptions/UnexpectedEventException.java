package net.brivibex.ace.bpel.exceptions;

/**
 * Exception thrown when an unexpected event is received.
 */
public class UnexpectedEventException extends BpelException {

	private static final long serialVersionUID = 4885180562118121491L;

    /**
     * Creates a new UnexpectedEventException.
     */
    public UnexpectedEventException() {
        super();
    }

    /**
     * Creates a new UnexpectedEventException with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public UnexpectedEventException(String message) {
        super(message);
    }
}
