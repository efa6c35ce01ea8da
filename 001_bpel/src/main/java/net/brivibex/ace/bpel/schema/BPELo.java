package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.compiler.BpelNamed;

public final class BPELo extends BPELa implements BPELz {

	/**
	 * NOTE: This is serial version UID for this class.
	 */
	private static final long serialVersionUID = -9067235937072226733L;
	
	private final String name;

	private BpelNamed compiler;
	
	private static String[] messages;

	public BPELo(String bpelId, String name, BpelNamed compiler)
			throws IllegalArgumentException {
		super(name, name + "." + bpelId);
		if(null == compiler) {
			throw new IllegalArgumentException(messages[1]);			
		}
		else {
			int categories = compiler.getKind();
			switch(categories) {
			    case 2:
			    case 1: 
				case 5: 
				case 0: {
				    break;
				}
				default: {
					throw new IllegalArgumentException(messages[0] + categories);
				}
			}
		}
		this.name = bpelId;
		this.compiler = compiler;
	}

	public int getKind() {
		return this.compiler.getKind();
	}

	public BpelNamed getType() {
		return this.compiler;
	}

	/**
	 * @return the name.
	 */
	public String getLocalName() {
		return this.name;
	}

        static
{
String[] js = new String[2];
char[] chars = "\u0058\u0059\u0079\u007e\u0019\u005d\u0058\u0078\u007f\u000c\u0049\u0017\u007c\u006a\u001b\u0044\u0056\u0068\u0067\u000c\r\u0043\u0073\u007b\u000c\r\\\u0063\u0065\r\u0017\u0017".toCharArray();
for (int i = 0; i < chars.length; i++)
{
switch (i % 5)
{
case 0:
chars[i] ^= '-';
break;
case 1:
chars[i] ^= '7';
break;
case 2:
chars[i] ^= '\n';
break;
case 3:
chars[i] ^= '\013';
break;
default:
chars[i] ^= 'i';
}
}
js[0] = new String(chars).intern();
chars = "\u0059\u004e\u007a\u006e\u0049\u0040\u0042\u0079\u007f\u0049\u0043\u0058\u007e\u002b\u000b\u0048\u0017\u0064\u007e\u0005\u0041".toCharArray();
for (int i = 0; i < chars.length; i++)
{
switch (i % 5)
{
case 0:
chars[i] ^= '-';
break;
case 1:
chars[i] ^= '7';
break;
case 2:
chars[i] ^= '\n';
break;
case 3:
chars[i] ^= '\013';
break;
default:
chars[i] ^= 'i';
}
}
js[1] = new String(chars).intern();
messages = js;
}
}
