package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

public class BPELbb extends BPELy implements BpelNamed {

	private static final long serialVersionUID = -7172498937174130518L;
	private final QName[] qnames;

	public BPELbb(final QName name, final String[] localNames) {
		super(name);
		qnames = new QName[localNames.length];
		for (int a = 0; a < localNames.length; a++)
			qnames[a] = QName.valueOf(name.toString() + "." + localNames[a]);
	}

	public String getValue() {
		return null;
	}

	public int getKind() {
		return 4;
	}

	public QName[] getAliases() {
		return qnames;
	}

	public String toString() {
		final StringBuffer tmpStr = new StringBuffer(strings[1]);
		tmpStr.append(getName());
		tmpStr.append(strings[0]);
		for (int a = 0; a < qnames.length; a++) {
			tmpStr.append(qnames[a].getLocalPart());
			tmpStr.append(strings[2]);
		}
		if (qnames.length > 0) {
			tmpStr.deleteCharAt(tmpStr.length() - 1);
			tmpStr.deleteCharAt(tmpStr.length() - 1);
		}
		tmpStr.append(")");
		return tmpStr.toString();
	}

	private static String[] strings = {
		"".intern(),
		"".intern(),
		"".intern()
	};
	static {
		final char[] chars0 = "\u0076\u003f".toCharArray();
		for (int w = 0, x = chars0.length, y = x; w < y; w++) {
			x = chars0.length;
			switch(w % 5) {
			case 0:
				chars0[w] ^= (char)0x56;
				break;
			case 1:
				chars0[w] ^= (char)0x17;
				break;
			case 2:
				chars0[w] ^= (char)0x15;
				break;
			case 3:
				chars0[w] ^= (char)0x0D;
				break;
			case 4:
				chars0[w] ^= (char)0x4F;
				break;
			default:
				break;
			}
		}
		strings[0] = new String(chars0).intern();
		final char[] chars1 = "\u0006\u0076\u0067\u0079\u0021\u0033\u0065\u0059\u0064\u0021\u003d\u0043\u006c\u007d\u002a\u0076".toCharArray();
		for (int w = 0, x = chars1.length, y = x; w < y; w++) {
			x = chars1.length;
			switch(w % 5) {
			case 0:
				chars1[w] ^= (char)0x56;
				break;
			case 1:
				chars1[w] ^= (char)0x17;
				break;
			case 2:
				chars1[w] ^= (char)0x15;
				break;
			case 3:
				chars1[w] ^= (char)0x0D;
				break;
			case 4:
				chars1[w] ^= (char)0x4F;
				break;
			default:
				break;
			}
		}
		strings[1] = new String(chars1).intern();
		final char[] chars2 = "\u007a\u0037".toCharArray();
		for (int w = 0, x = chars2.length, y = x; w < y; w++) {
			x = chars2.length;
			switch(w % 5) {
			case 0:
				chars2[w] ^= (char)0x56;
				break;
			case 1:
				chars2[w] ^= (char)0x17;
				break;
			case 2:
				chars2[w] ^= (char)0x15;
				break;
			case 3:
				chars2[w] ^= (char)0x0D;
				break;
			case 4:
				chars2[w] ^= (char)0x4F;
				break;
			default:
				break;
			}
		}
		strings[2] = new String(chars2).intern();
	}

}
