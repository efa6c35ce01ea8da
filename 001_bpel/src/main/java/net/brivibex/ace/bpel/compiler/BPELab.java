/*
 * Represents a named entry with kind code 2, no value, and an array of alias names built once in
 * the constructor from its own name. The aliases feed both getAliases and toString, and toString
 * also relies on the three strings the static block fills in when the class loads, before any
 * instance exists.
 */
package net.brivibex.ace.bpel.compiler;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class BPELab extends BPELy implements BpelNamed, Serializable {

	static final long serialVersionUID = 2375467627215896253L;
	private final QName[] qnames;

	public BPELab(final QName name, final String[] localNames) {
		super(name);
		// Each alias keeps the namespace of name and gets the local part name.local; for example,
		// {urn:a}p with ["x","y"] gives {urn:a}p.x and {urn:a}p.y. A null localNames throws
		// NullPointerException, and an empty one gives no aliases.
		qnames = new QName[localNames.length];
		for (int a = 0; a < localNames.length; a++)
			qnames[a] = QName.valueOf(name.toString() + "." + localNames[a]);
	}

	public String getValue() {
		return null;
	}

	public QName[] getAliases() {
		// Returns the internal array itself, so a caller that writes into it changes this object's
		// aliases.
		return qnames;
	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer(strings[2]);
		buffer.append(getName());
		buffer.append(strings[1]);
		final QName[] qnames = getAliases();
		if (null != qnames && qnames.length > 0) {
			for (int a = 0; a < qnames.length; a++) {
				buffer.append(qnames[a].getLocalPart());
				buffer.append(strings[0]);
			}
			// Each alias is followed by the two-character strings[0], so these two deletions strip
			// the separator after the last alias; with no aliases the guard skips them.
			buffer.deleteCharAt(buffer.length() - 1);
			buffer.deleteCharAt(buffer.length() - 1);
		}
		buffer.append(")");
		return buffer.toString();
	}

	public int getKind() {
		return 2;
	}

	private static String[] strings = {
		"".intern(),
		"".intern(),
		"".intern()
	};
	static {
		final char[] chars0 = "\u003f\u0029".toCharArray();
		// Each char is XOR-ed with a key chosen by its index modulo 5, and the same loop repeats
		// for all three strings.
		for (int w = 0, x = chars0.length, y = x; w < y; w++) {
			x = chars0.length;
			switch(w % 5) {
			case 0:
				chars0[w] ^= (char)0x13;
				break;
			case 1:
				chars0[w] ^= (char)0x09;
				break;
			case 2:
				chars0[w] ^= (char)0x5E;
				break;
			case 3:
				chars0[w] ^= (char)0x4D;
				break;
			case 4:
				chars0[w] ^= (char)0x0A;
				break;
			default:
				break;
			}
		}
		strings[0] = new String(chars0).intern();
		final char[] chars1 = "\u0033\u0021".toCharArray();
		for (int w = 0, x = chars1.length, y = x; w < y; w++) {
			x = chars1.length;
			switch(w % 5) {
			case 0:
				chars1[w] ^= (char)0x13;
				break;
			case 1:
				chars1[w] ^= (char)0x09;
				break;
			case 2:
				chars1[w] ^= (char)0x5E;
				break;
			case 3:
				chars1[w] ^= (char)0x4D;
				break;
			case 4:
				chars1[w] ^= (char)0x0A;
				break;
			default:
				break;
			}
		}
		strings[1] = new String(chars1).intern();
		final char[] chars2 = "\u005e\u006c\u002d\u003e\u006b\u0074\u006c\n\u0034\u007a\u0076\u0029".toCharArray();
		for (int w = 0, x = chars2.length, y = x; w < y; w++) {
			x = chars2.length;
			switch(w % 5) {
			case 0:
				chars2[w] ^= (char)0x13;
				break;
			case 1:
				chars2[w] ^= (char)0x09;
				break;
			case 2:
				chars2[w] ^= (char)0x5E;
				break;
			case 3:
				chars2[w] ^= (char)0x4D;
				break;
			case 4:
				chars2[w] ^= (char)0x0A;
				break;
			default:
				break;
			}
		}
		strings[2] = new String(chars2).intern();
	}

}
