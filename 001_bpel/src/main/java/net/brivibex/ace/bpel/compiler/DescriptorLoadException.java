package net.brivibex.ace.bpel.compiler;

/**
 * Thrown when the service descriptor documents cannot be loaded.
 */
public class DescriptorLoadException extends Exception {

	private static final long serialVersionUID = 6252716417236441926L;

	/**
	 * @param message the error description
	 */
	public DescriptorLoadException(final String message) {
		super(message);
	}

	/**
	 * @param message the error description
	 * @param cause the underlying failure
	 */
	public DescriptorLoadException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
