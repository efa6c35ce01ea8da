package net.brivibex.ace.bpel.compiler;

/**
 * Creates BPEL compilers.
 */
public final class BpelCompilerFactory
{
	private BpelCompilerFactory() {
	}

	/**
	 * Creates a new compiler, which loads the BPEL core schema.
	 * 
	 * @return a new compiler
	 * @throws BpelCompilerException if the core schema cannot be loaded
	 */
	public static BpelCompiler getInstance() throws BpelCompilerException {
		return new BpelCompilerImpl();
	}

}
