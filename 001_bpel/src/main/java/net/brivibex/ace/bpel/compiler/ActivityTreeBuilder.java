package net.brivibex.ace.bpel.compiler;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Builds the activity tree of a BPEL process.
 */
public interface ActivityTreeBuilder
{
	/**
	 * Compiles the activities of a process.
	 * 
	 * @param process the process element
	 * @return the root activity
	 * @throws BpelCompilerException if an activity cannot be compiled
	 * @throws MultipartException if several activities cannot be compiled
	 */
	public abstract net.brivibex.ace.bpel.schema.BPELp build(Element process)
	throws BpelCompilerException, MultipartException;

	/**
	 * @return the entry points of the compiled process: activity id to activity
	 */
	public abstract Map getEntryPoints();

}
