package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

public class UnresolvedTypeException extends Exception {

	private static final long serialVersionUID = 6616766093477590649L;
	private final QName variable;
	private final QName type;

	public UnresolvedTypeException(final QName variable, final QName type) {
		this(variable, type, null);
	}

	public UnresolvedTypeException(final QName variable, final QName type, final Throwable cause) {
		super(message + variable + ": " + type, cause);
		this.variable = variable;
		this.type = type;
	}

	private static String message;

	static {
		final char[] chars = "\u0026\u0028\u0010\u0040\u0019\u001c\u002a\u0014\u0040\u000e\u0053\u0032\u001b\u0055\u000f\u0053\u0020\r\u0057\u004a\u0005\u0027\u0010\u004c\u000b\u0011\u002a\u0007\u0005".toCharArray();
		for (int x = 0, y = chars.length, z = y; x < z; x++) {
			y = chars.length;
			switch(x % 5) {
			case 0:
				chars[x] ^= (char)0x73;
				break;
			case 1:
				chars[x] ^= (char)0x46;
				break;
			case 2:
				chars[x] ^= (char)0x62;
				break;
			case 3:
				chars[x] ^= (char)0x25;
				break;
			case 4:
				chars[x] ^= (char)0x6A;
				break;
			default:
				break;
			}
		}
		message = new String(chars).intern();
	}

}
