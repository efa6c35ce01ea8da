package net.brivibex.ace.bpel.compiler;

/**
 * Named entry interface.
 */
public interface BPELw {
	/**
	 * Name of this entry.
	 * 
	 * @return
	 */
	String BPELa();

	/**
	 * Answer the index.
	 * 
	 * @return
	 */
	int BPELb();
}
