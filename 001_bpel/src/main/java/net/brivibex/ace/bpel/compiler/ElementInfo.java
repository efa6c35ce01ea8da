package net.brivibex.ace.bpel.compiler;

/**
 * Element info interface.
 */
public interface ElementInfo {
	/**
	 * Answer the local name.
	 * 
	 * @return
	 */
	String getLocalName();

	/**
	 * Answer the index.
	 * 
	 * @return
	 */
	int getIndex();

	/**
	 * Answer the line number.
	 * 
	 * @return
	 */
	int getLine();
}
