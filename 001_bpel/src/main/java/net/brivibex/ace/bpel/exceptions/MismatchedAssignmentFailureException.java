package net.brivibex.ace.bpel.exceptions;

/**
 * Exception thrown if an assignment is invalid to BPEL rules.
 */
public class MismatchedAssignmentFailureException extends BpelException {

    private static final long serialVersionUID = -8684034469551807461L;

    /**
     * Creates an <code>MismatchedAssignmentFailureException</code>.
     */
    public MismatchedAssignmentFailureException() {
        super();
    }

    /**
     * Creates an <code>MismatchedAssignmentFailureException</code>, attaching
     * the specified descriptive message.
     *
     * @param message
     *            informational text associated with the exception.
     */
    public MismatchedAssignmentFailureException(final String message) {
        super(message);
    }

    /**
     * Creates an <code>MismatchedAssignmentFailureException</code>, attaching
     * the specified descriptive message and including the underlying cause
     * exception.
     *
     * @param message
     *            informational text associated with the exception.
     * @param cause
     *            an exception that represents the underlying cause of the
     *            failure.
     */
    public MismatchedAssignmentFailureException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an <code>MismatchedAssignmentFailureException</code>, including the
     * underlying cause exception.
     *
     * @param cause
     *            an exception that represents the underlying cause of the
     *            failure.
     */
    public MismatchedAssignmentFailureException(final Throwable cause) {
        super(cause);
    }
}
