package net.brivibex.ace.bpel.compiler;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Parses xml documents with a namespace aware, validating SAX parser.
 */
public class BPELv {

	private final BPELnb handler;

	private final SAXParser parser;

	/**
	 * Creates a new compiler object.
	 * 
	 * @throws BpelCompilerException
	 *             if the parser cannot be created
	 */
	private BPELv() throws BpelCompilerException {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(true);

		try {
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			factory.setXIncludeAware(false);
			this.parser = factory.newSAXParser();
		} catch (ParserConfigurationException ex) {
			throw new BpelCompilerException(strings[0], ex);
		} catch (SAXException ex) {
			throw new BpelCompilerException(strings[1], ex);
		}

		this.handler = new BPELnb();
	}

	/**
	 * A compiler instance.
	 * 
	 * @return a new compiler
	 * @throws BpelCompilerException
	 *             if the parser cannot be created
	 */
	public static BPELv BPELa() throws BpelCompilerException {
		return new BPELv();
	}

	/**
	 * Parse an xml document.
	 * 
	 * @param file
	 *            the document
	 * @throws BpelCompilerException
	 *             if parsing fails
	 * @throws MultipartException
	 *             if the handler reports duplicates
	 */
	public void BPELa(final File file) throws BpelCompilerException,
			MultipartException {

		try {
			parser.parse(file, this.handler);
		} catch (SAXException ex) {
			throw new BpelCompilerException(strings[6], ex);
		} catch (IOException ex) {
			throw new BpelCompilerException(strings[2], ex);
		}

		Collection duplicates = this.handler.BPELa();

		if (duplicates.size() == 0) {
			return;
		}

		List exceptions = new LinkedList();
		for (Iterator i = duplicates.iterator(); i.hasNext();) {
			Object next = i.next();
			BPELc mex;

			if (next instanceof BPELu) {
				BPELu info = (BPELu) next;
				String message = new StringBuffer().append(strings[4])
						.append(info.BPELa()).toString();
				mex = new BPELc(message, info.BPELc(),
						info.BPELb());
			} else {
				BPELw entry = (BPELw) next;
				String message = new StringBuffer().append(strings[5])
						.append(entry.BPELa()).toString();
				mex = new BPELc(message, entry.BPELb());
			}

			exceptions.add(mex);
		}

		throw new MultipartException(strings[3],
				exceptions);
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
					key = 41;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 108;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static String[] strings = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), };
}
