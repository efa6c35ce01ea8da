package net.brivibex.ace.bpel.compiler;

import java.io.File;
import java.io.FilenameFilter;

/** 
 * File selector, only accepts files having the marker file extension
 */
class BpelFileFilter implements FilenameFilter {
	/** Accepted file name suffix */
	private static String suffix;
	 
	
	static {
		char[] crypt = "\u0045\u0032\u006d\u0038\u0067".toCharArray();
		for (int i=0, x=0; i<crypt.length; i++) {
			x = i % 5;
			int key = x==0? 107: x==1? 69: x==2? 30: x==3? 92: 11;
			crypt[i] ^= key;
		}
		suffix = new String(crypt).intern();
	}

	/**
	 * 
	 *  @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	public boolean accept(File dir, String name) {
		return name.endsWith(suffix);
	}

}
