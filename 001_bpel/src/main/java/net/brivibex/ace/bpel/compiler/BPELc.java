package net.brivibex.ace.bpel.compiler;

public class BPELc extends Exception {

	private static final long serialVersionUID = -2646885034947377337L;
	private final int line;
	private final int column;

	public BPELc(final String text, final Throwable t, final int line, final int column) {
		super(text, t);
		this.line = line;
		this.column = column;
	}

	public BPELc(final String text, final int line, final int column) {
		this(text, null, line, column);
	}

	public BPELc(final String text, final int line) {
		this(text, null, line, line);
	}

}
