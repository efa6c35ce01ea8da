package net.brivibex.ace.bpel.compiler;

/**
 * Thrown when a BPEL process cannot be compiled.
 */
public class BpelCompilerException extends Exception {

	private static final long serialVersionUID = 4120373840416593153L;

	/**
	 * @param message the error description
	 */
	public BpelCompilerException(final String message) {
		super(message);
	}

	/**
	 * @param message the error description
	 * @param cause the underlying failure
	 */
	public BpelCompilerException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause the underlying failure
	 */
	public BpelCompilerException(final Throwable cause) {
		super(cause);
	}

}
