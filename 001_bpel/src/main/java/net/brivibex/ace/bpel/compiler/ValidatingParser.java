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
public class ValidatingParser {

	private final DuplicateCollector handler;

	private final SAXParser parser;

	/**
	 * Creates a new compiler object.
	 * 
	 * @throws BpelCompilerException
	 *             if the parser cannot be created
	 */
	private ValidatingParser() throws BpelCompilerException {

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

		this.handler = new DuplicateCollector();
	}

	/**
	 * A compiler instance.
	 * 
	 * @return a new compiler
	 * @throws BpelCompilerException
	 *             if the parser cannot be created
	 */
	public static ValidatingParser newInstance() throws BpelCompilerException {
		return new ValidatingParser();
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
	public void parse(final File file) throws BpelCompilerException,
			MultipartException {

		try {
			parser.parse(file, this.handler);
		} catch (SAXException ex) {
			throw new BpelCompilerException(strings[6], ex);
		} catch (IOException ex) {
			throw new BpelCompilerException(strings[2], ex);
		}

		Collection duplicates = this.handler.getDuplicates();

		if (duplicates.size() == 0) {
			return;
		}

		List exceptions = new LinkedList();
		for (Iterator i = duplicates.iterator(); i.hasNext();) {
			Object next = i.next();
			DuplicateException mex;

			if (next instanceof ElementInfo) {
				ElementInfo info = (ElementInfo) next;
				String message = new StringBuffer().append(strings[4])
						.append(info.getLocalName()).toString();
				mex = new DuplicateException(message, info.getLine(),
						info.getIndex());
			} else {
				NamedEntry entry = (NamedEntry) next;
				String message = new StringBuffer().append(strings[5])
						.append(entry.getName()).toString();
				mex = new DuplicateException(message, entry.getIndex());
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
			decode(toChars("\u006a\u0007\u0074\u0071\u0003\u005d\u0046\u0079\u0070\u0002\u004f\u000f\u007d\u006a\u001e\u004c\u0046\u0049\u005e\u0034\u0009\u0016\u007b\u006d\u001f\u004c\u0014")),
			decode(toChars("\u006a\u0007\u0074\u0071\u0003\u005d\u0046\u0079\u006d\u0009\u0048\u0012\u007f\u003f\u003f\u0068\u003e\u003a\u006f\r\u005b\u0015\u007f\u006d")),
			decode(toChars("\u006a\u0007\u0074\u0071\u0003\u005d\u0046\u0068\u007a\r\u004d\u0046\u0058\u004f\u0029\u0065\u0046\u007c\u0076\u0000\u004c")),
			decode(toChars("\u006d\u0013\u006a\u0073\u0005\u004a\u0007\u006e\u007a\u004c\u004d\u0003\u007c\u0076\u0002\u0040\u0012\u0073\u0070\u0002\u005a\u0046\u0073\u0071\u004c\u006b\u0036\u005f\u0053\u004c\u004f\u000f\u0076\u007a")),
			decode(toChars("\u006d\u0013\u006a\u0073\u0005\u004a\u0007\u006e\u007a\u004c\u004c\n\u007f\u0072\u0009\u0047\u0012\u0020\u003f")),
			decode(toChars("\u006d\u0013\u006a\u0073\u0005\u004a\u0007\u006e\u007a\u004c\u0047\u0007\u0077\u007a\u0056\u0009")),
			decode(toChars("\u006b\u0036\u005f\u0053\u004c\u004f\u000f\u0076\u007a\u004c\u0040\u0015\u003a\u0071\u0003\u005d\u0046\u006d\u007a\u0000\u0045\u0046\u007c\u0070\u001e\u0044\u0003\u007e")), };
}
