package net.brivibex.ace.bpel.compiler;

/**
 * Thrown for an invalid message definition in a service descriptor document.
 */
public class InvalidMessageException extends Exception {

	private static final long serialVersionUID = -4968021373516327411L;

	/**
	 * @param message the error description
	 */
	public InvalidMessageException(final String message) {
		super(message);
	}

}
