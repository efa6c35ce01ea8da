package net.brivibex.ace.bpel.compiler;

/**
 * One parsed service descriptor document.
 */
public interface DescriptorDocument
{
	/**
	 * @return the portType descriptors declared by the document
	 */
	public abstract BPELcb[] getPortTypes();

	/**
	 * @return false if a partnerLinkType role of the document names an unknown portType
	 */
	public abstract boolean isValid();

}
