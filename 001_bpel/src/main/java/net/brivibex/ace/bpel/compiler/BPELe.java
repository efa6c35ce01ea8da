package net.brivibex.ace.bpel.compiler;

/**
 * Thrown when the service descriptor documents cannot be loaded.
 */
public class BPELe extends Exception {

	private static final long serialVersionUID = 6252716417236441926L;

	/**
	 * @param message the error description
	 */
	public BPELe(final String message) {
		super(message);
	}

	/**
	 * @param message the error description
	 * @param cause the underlying failure
	 */
	public BPELe(final String message, final Throwable cause) {
		super(message, cause);
	}

}
