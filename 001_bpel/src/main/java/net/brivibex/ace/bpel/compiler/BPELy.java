package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

/**
 * Abstract object identified by a QName.
 */
public abstract class BPELy implements BpelNamed {

	private final QName name;

	public static int BPELb;

	/**
	 * Creates a new entry.
	 * 
	 * @param qname
	 *            the name.
	 */
	public BPELy(final QName qname) {
		this.name = qname;
	}

	/**
	 * Answer the qualified name.
	 * 
	 * @return
	 */
	public QName toQName() {
		return this.name;
	}

	/**
	 * Answer the local part of the qualified name.
	 * 
	 * @return
	 */
	public String getName() {
		return toQName().getLocalPart();
	}

	/**
	 * Answer the hashcode of the QName.
	 * 
	 * @return a hashcode
	 */
	public int hashCode() {
		return toQName().hashCode();
	}

	/**
	 * Check equality.
	 * 
	 * @param obj
	 *            the comparison object
	 * @return true if obj == this or obj is a BPELy with an equal qname - else false
	 */
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof BPELy) {
			BPELy entry = (BPELy) obj;

			return toQName().equals(entry.toQName());
		}

		return false;
	}
}
