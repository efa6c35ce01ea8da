package net.brivibex.ace.bpel.compiler;

import org.w3c.dom.Document;

/** 
 * Contract for metadata compilers
 */

public interface ScopeCompiler {
	/**
	 * Parse and build scoped variables
	 * 
	 * @param doc
	 * @throws BpelCompilerException
	 * @throws MultipartException 
	 */
	public abstract net.brivibex.ace.bpel.schema.BPELz[] compileScopes(Document doc)
	throws BpelCompilerException, MultipartException;

}
