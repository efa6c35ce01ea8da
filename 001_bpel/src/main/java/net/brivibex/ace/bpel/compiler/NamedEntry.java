package net.brivibex.ace.bpel.compiler;

/**
 * Named entry interface.
 */
public interface NamedEntry {
	/**
	 * Name of this entry.
	 * 
	 * @return
	 */
	String getName();

	/**
	 * Answer the index.
	 * 
	 * @return
	 */
	int getIndex();
}
