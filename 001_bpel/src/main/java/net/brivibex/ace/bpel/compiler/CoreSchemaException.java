package net.brivibex.ace.bpel.compiler;

/**
 * Thrown when the BPEL core schema cannot be loaded.
 */
public class CoreSchemaException extends Exception {

	private static final long serialVersionUID = -1586934128209622784L;

	/**
	 * @param message the error description
	 */
	public CoreSchemaException(final String message) {
		super(message);
	}

	/**
	 * @param message the error description
	 * @param cause the underlying failure
	 */
	public CoreSchemaException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
