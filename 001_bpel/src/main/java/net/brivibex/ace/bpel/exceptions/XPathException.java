package net.brivibex.ace.bpel.exceptions;

/**
 * Exception thrown if a WS-BPEL process executes an invalid XPath expression.
 */
public class XPathException extends BpelException {

    private static final long serialVersionUID = 3257283613128339765L;

    /**
     * Creates a <code>XPathException</code>.
     */
    public XPathException() {
        super();
    }

    /**
     * Creates an <code>XPathException</code>, including the underlying cause
     * exception.
     *
     * @param cause
     *            an exception that represents the underlying cause of the
     *            failure.
     */
    public XPathException(final Throwable cause) {
        super(cause);
    }
}
