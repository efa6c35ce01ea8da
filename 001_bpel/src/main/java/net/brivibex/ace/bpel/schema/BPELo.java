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
		super(name, name + "" + bpelId);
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

	public int BPELa() {
		return this.compiler.getKind();
	}

	public BpelNamed BPELb() {
		return this.compiler;
	}

	/**
	 * @return the name.
	 */
	public String BPELe() {
		return this.name;
	}

        static
{
String[] js = new String[2];
char[] chars = "".toCharArray();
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
chars = "".toCharArray();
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
