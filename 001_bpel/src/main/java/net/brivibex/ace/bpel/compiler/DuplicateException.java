/*
 * Checked exception that carries a message, an optional cause, and a source line and column.
 */
package net.brivibex.ace.bpel.compiler;

public class DuplicateException extends Exception {

	private static final long serialVersionUID = -2646885034947377337L;
	private final int line;
	private final int column;

	public DuplicateException(final String text, final Throwable t, final int line, final int column) {
		super(text, t);
		this.line = line;
		this.column = column;
	}

	public DuplicateException(final String text, final int line, final int column) {
		this(text, null, line, column);
	}

	public DuplicateException(final String text, final int line) {
		this(text, null, line, line);
	}

}
