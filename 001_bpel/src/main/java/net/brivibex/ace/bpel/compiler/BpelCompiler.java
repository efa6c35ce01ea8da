package net.brivibex.ace.bpel.compiler;

import java.io.File;
import java.io.IOException;

/**
 * Compiles a BPEL process document into a serialized process tree.
 */
public interface BpelCompiler
{
	/**
	 * Compile a BPEL process.
	 * 
	 * @param bpel the BPEL process document
	 * @param descriptorDir the folder holding the service descriptor documents (the WSDL home)
	 * @param destination the file the serialized process tree is written to
	 * @throws BpelCompilerException if the process cannot be compiled
	 * @throws MultipartException if several errors were found in the documents
	 * @throws IOException if a file cannot be read or written
	 */
	public abstract void compile(File bpel, File descriptorDir, File destination)
	throws BpelCompilerException, MultipartException, IOException;

}
