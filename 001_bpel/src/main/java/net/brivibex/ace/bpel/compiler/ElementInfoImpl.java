package net.brivibex.ace.bpel.compiler;

import org.xml.sax.Attributes;

/**
 * Element information collected while SAX parsing.
 */
final class ElementInfoImpl implements ElementInfo {

	private final String uri;

	private final String localName;

	private final String qualifiedName;

	private final int line;

	private final Attributes attributes;

	private int index;

	/**
	 * Creates a new element info object.
	 * 
	 * @param uri
	 *            the namespace uri
	 * @param localName
	 *            the local name
	 * @param qualifiedName
	 *            the qualified name
	 * @param attributes
	 *            the attributes
	 * @param line
	 *            the line number
	 */
	ElementInfoImpl(final String uri, final String localName,
			final String qualifiedName, final Attributes attributes,
			final int line) {
		this.uri = uri;
		this.localName = localName;
		this.qualifiedName = qualifiedName;
		this.attributes = attributes;
		this.line = line;
		this.index = -1;
	}

	public String getLocalName() {
		return localName;
	}

	public int getIndex() {
		return index;
	}

	public int getLine() {
		return line;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer(getLocalName());
		buffer.append(strings[0]);
		buffer.append(getLine());
		buffer.append(strings[1]);
		buffer.append(getIndex());
		buffer.append(")");

		return buffer.toString();
	}

	/**
	 * Sets the index.
	 * 
	 * @param i
	 *            the new index
	 */
	void setIndex(final int i) {
		this.index = i;
	}

	private static char[] toChars(String s) {
		return s.toCharArray();
	}

	// Decodes an encoded string constant.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 54;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 93;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 26;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static String[] strings = { decode(toChars("\u0016\\\u0031\u0060\u0074\u0053\u0054")),
			decode(toChars("\u001a\u0054\u0034\u0067\u007e\u0053\u000c\u007d")), };
}
