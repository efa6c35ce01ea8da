package net.brivibex.ace.bpel.compiler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the duplicates of a BPEL document while it is SAX parsed: an
 * element that may occur once in its parent but occurs again (a {@link ElementInfo}
 * with the position of the repeated element among its siblings), and a
 * declaration whose <code>name</code> repeats that of a sibling declaration
 * (a {@link NamedEntry}).
 */
class DuplicateCollector extends DefaultHandler
{
	/** Namespace of the BPEL elements */
	private static final String BPEL_NAMESPACE = "http://schemas.xmlsoap.org/ws/2003/03/business-process/";

	/** Elements that occur at most once in their parent */
	private static final Set SINGLE = new HashSet(Arrays.asList(new String[] {
			"partnerLinks", "partners", "variables", "correlationSets", "faultHandlers",
			"compensationHandler", "eventHandlers", "otherwise" }));

	/** Declarations whose names are unique among their siblings */
	private static final Set NAMED = new HashSet(Arrays.asList(new String[] {
			"partnerLink", "variable", "correlationSet" }));

	private static final String NAME = "name";

	/** The duplicates found */
	private final List duplicates = new ArrayList();

	/** One frame per open element, the document's frame first */
	private final LinkedList frames = new LinkedList();

	private Locator locator;

	DuplicateCollector() {
		frames.addLast(new Frame());
	}

	/**
	 * @return the duplicates found: {@link ElementInfo} and {@link NamedEntry} entries
	 */
	Collection getDuplicates() {
		return new ArrayList(duplicates);
	}

	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}

	public void startDocument() {
		duplicates.clear();
		frames.clear();
		frames.addLast(new Frame());
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		final Frame parent = (Frame) frames.getLast();
		final int index = parent.children++;

		if (BPEL_NAMESPACE.equals(uri)) {
			if (SINGLE.contains(localName) && !parent.elements.add(localName)) {
				final ElementInfoImpl info = new ElementInfoImpl(uri, localName, qName, new AttributesImpl(attributes),
						line());
				info.setIndex(index);
				duplicates.add(info);
			}
			final String name = attributes.getValue("", NAME);
			if (NAMED.contains(localName) && null != name && name.length() > 0
					&& !parent.names.add(localName + ' ' + name)) {
				duplicates.add(new Entry(name, line()));
			}
		}

		frames.addLast(new Frame());
	}

	public void endElement(String uri, String localName, String qName) {
		frames.removeLast();
	}

	/**
	 * @return the current line, or -1 if unknown
	 */
	private int line() {
		return (null == locator) ? -1 : locator.getLineNumber();
	}

	/**
	 * What has been seen among the children of one element.
	 */
	private static final class Frame
	{
		/** Number of child elements so far */
		int children;
		/** Local names of the single-occurrence children */
		final Set elements = new HashSet();
		/** Local name and name of the named children */
		final Set names = new HashSet();
	}

	/**
	 * A repeated declaration name.
	 */
	private static final class Entry implements NamedEntry
	{
		private final String name;
		private final int index;

		/**
		 * @param name the repeated name
		 * @param index the line of the repeated declaration, by which it is reported
		 */
		Entry(String name, int index) {
			this.name = name;
			this.index = index;
		}

		public String getName() {
			return name;
		}

		public int getIndex() {
			return index;
		}
	}

}
