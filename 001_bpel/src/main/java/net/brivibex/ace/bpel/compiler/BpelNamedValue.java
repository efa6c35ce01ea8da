/*
 * Wraps one string, a free string or a class's fully qualified name, as a serializable named item
 * whose name, value, equality and hash all come from that string. A static initializer decodes the
 * toString prefix once at class load, toQName looks the same string up as a type name, the kind is
 * 0 and aliases are null.
 */
package net.brivibex.ace.bpel.compiler;

import java.io.Serializable;

import javax.xml.namespace.QName;

/** 
 * Named Execution object
 */
public class BpelNamedValue
	implements BpelNamed, Serializable
{
	static final long serialVersionUID = -11500497634059466L;
	
	/** Named value */
	private final String value;
	
	/** Friendly string representation */
	private static String prefix ;
	
	static {
		// Each char is XORed in place with one of five keys, picked by its index modulo 5, then
		// interned.
		char[] cipher = "\u007b\u0054\u006d\u0014\u0045\u0058\u0049\u006d\u001c\u005d\u0058\u0048\u007d\u001d\u0031\u0019".toCharArray();
		
		for (int i=0; i<cipher.length; i++) {
			int times = i % 5;
			char c = cipher[i];
			int key = times==0? 57: times==1? 36: times==2? 8: times==3? 120: 11;
			cipher[i] = (char) (c ^ key); 
		}
		prefix = new String(cipher).intern();
	};

	/**
	 * Stores the class's fully qualified name, so instances built from the same class compare
	 * equal.
	 */
	public BpelNamedValue(Class runnableClass) {
		this.value = runnableClass.getName();
	}

	public BpelNamedValue(String string) {
		this.value = string;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof BpelNamedValue))
			return false;

		BpelNamedValue other = (BpelNamedValue) obj;
		
		return this.value.equals(other.value);
	}

	/**
	 * @see net.brivibex.ace.bpel.compiler.BpelNamed#toQName()
	 */
	public QName toQName() {
		return JavaTypeNames.getInstance().getTypeName(this.value);
	}

	/**
	 * @see net.brivibex.ace.bpel.compiler.BpelNamed#getValue()
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * @see net.brivibex.ace.bpel.compiler.BpelNamed#getName()
	 */
	public String getName() {
		return getValue();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the same string that equals compares, keeping hashes of equal objects equal.
		return this.value.hashCode();
	}
	
	/**
	 * Friendly string representation
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(32);

		buf.append(prefix);
		buf.append(getName());
	
		return buf.toString();
	}

	/**
	 * @see net.brivibex.ace.bpel.compiler.BpelNamed#getKind()
	 */
	public int getKind() {
		return 0;
	}

	/**
	 * @see net.brivibex.ace.bpel.compiler.BpelNamed#getAliases()
	 */
	public QName[] getAliases() {
		return null;
	}

}
