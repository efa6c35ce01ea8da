/*
 * Holds a process-wide mutable int, state, which BpelProcess reads and increments, plus one shared
 * instance whose text is built once when the class loads.
 */
package net.brivibex.ace.bpel.process;

import java.io.Serializable;

public final class ProcessFlags implements Serializable
{
	private static final long serialVersionUID = -6599176223114967576L;

	public static int state;

	private ProcessFlags()
	{
	}

	public static ProcessFlags getInstance()
	{
		return INSTANCE;
	}

	public String toString()
	{
		return text;
	}

	public boolean equals( Object obj )
	{
		return obj instanceof ProcessFlags;
	}

	public int hashCode()
	{
		return toString().hashCode();
	}

	private static ProcessFlags INSTANCE;
	private static String text;

	/**
	 * Each character is XORed with one of five keys, chosen by its index mod 5, and the result is
	 * interned; text is assigned before INSTANCE is created.
	 */
	static
	{
		char[] chars = "\u007c\u0052\u0044\u007c\r\u007e".toCharArray();
		for ( int i = 0; i < chars.length; i++ )
		{
			switch ( i % 5 )
			{
				case 0:
					chars[i] = (char) (chars[i] ^ 64);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 60);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 49);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 16);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 97);
			}
		}
		text = ( new String( chars ) ).intern();
		INSTANCE = new ProcessFlags();
	}
}
