package net.brivibex.ace.bpel.compiler;

/**
 * Element info interface.
 */
public interface BPELu {
	/**
	 * Answer the local name.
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

	/**
	 * Answer the line number.
	 * 
	 * @return
	 */
	int BPELc();
}
