package net.brivibex.ace.bpel.compiler;

import java.util.HashSet;
import java.util.Set;

/** 
 * Registry of generated unique names
 */

public final class UniqueNames {
	/** unique name registry */
	private final Set names = new HashSet();
	
	private static String[] strings = {
			decode(toChars("\u0030\u0075")),
			decode(toChars("\u006d\u0031\u004f\u007c\u0059\u0079\u000c\u0059\u0035\u005a\u006b\u0036\u0049\u0035\u0059\u0071\u0031\u001d\u0077\u0052\u003e\u002b\u0048\u0079\u005b")),
		}; 

	public static int breakFlag = 0;
	
	private UniqueNames() {}
	
	static UniqueNames create() {
		return new UniqueNames();
	}
	
	/**
	 * Generate a unique name
	 * 
	 * @param stringId
	 * @return the unique name
	 */
	final String uniqueName(String stringId) {
		int index = breakFlag;
		assert (null != stringId) : strings[1];
		
		StringBuffer buf = new StringBuffer(stringId);
		
		buf.append(strings[0]);
		for (int appletFlag = buf.lastIndexOf(".") + 1,base = 0; names.contains(buf.toString());base++) {
			String number = Integer.toString(base);
			buf.replace(appletFlag,appletFlag + number.length(),number);
			if (index != 0)
				break;
			
		}
		names.add(buf.toString());
		
		return buf.toString();
	}
	
	/**
	 * Strip the trailing suffix from a name
	 * 
	 * @param stringId
	 * @return the name without its suffix, or an empty string
	 */
	final String stripSuffix(String stringId) {
		assert (null != stringId) : strings[1];
		int index = stringId.lastIndexOf(".");
		if (-1 != index)
			return stringId.substring(0,index);
		else
			return"";
	}

	/** Prepares an encoded string for decoding */
	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x37;
		return chars;
	}
	/** decode string */
	private static String decode(char[] value) {
		int times = 0, mod = 0, offset;
		char c;
		for (; ; times++) {
			if ( times < value.length) {
				c = value[times];
				mod = times % 5;
				offset = mod==0? 30: mod==1? 69: mod==2? 61: mod==3? 21: 55;
				c ^= offset;
				value[times] = c;
			} else {
				break;
			}
		}
		return new String(value).intern();
	}

}
