/*
 * Reports a DOM node as an unsupported activity: the message is the node's local name followed by
 * a fixed suffix, which the static block builds once when the class loads.
 */
package net.brivibex.ace.bpel.compiler;

import org.w3c.dom.Node;

public class UnsupportedActivityException extends BpelCompilerException {

	private static final long serialVersionUID = 3816145730092127538L;
	private final Node node;

	public UnsupportedActivityException(final Node node) {
		// A null node fails here with a NullPointerException before the exception is built.
		super(node.getLocalName() + suffix);
		this.node = node;
	}

	private static String suffix;

	static {
		final char[] chars = "\u0016\u007c\u0031\u001f\u0078\u0059\u0061\u0062\u004c\u0063\u0046\u0065\u002d\u004d\u0062\u0053\u0071".toCharArray();
		// Each character is XORed with one of five keys chosen by its index modulo 5, so the key
		// pattern repeats every five characters.
		for (int a = 0, b = chars.length, c = b; a < c; a++) {
			b = chars.length;
			switch(a % 5) {
			case 0:
				chars[a] ^= (char)0x36;
				break;
			case 1:
				chars[a] ^= (char)0x15;
				break;
			case 2:
				chars[a] ^= (char)0x42;
				break;
			case 3:
				chars[a] ^= (char)0x3F;
				break;
			case 4:
				chars[a] ^= (char)0x16;
				break;
			default:
				break;
			}
		}
		suffix = new String(chars).intern();
	}

}
