package net.brivibex.ace.bpel.compiler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses a <code>&lt;message name="M"&gt;</code> of a service descriptor
 * document with its <code>&lt;part name="p" type="prefix:T"/&gt;</code>
 * children, and registers the message type (kind 2) under
 * <code>{targetNamespace}M</code> and the type of each part under
 * <code>{targetNamespace}M.p</code>. The part types must already be
 * registered.
 */
public class MessageDescriptorImpl implements MessageDescriptor
{
	/** Namespace of the message parts */
	private static final String WSDL_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";
	private static final String PART = "part";
	private static final String NAME = "name";
	private static final String TYPE = "type";
	/** Separator of a message name and its part names */
	private static final String SEPARATOR = ".";

	private final QName name;

	/**
	 * @param message the message element
	 * @param root the document element of the descriptor document
	 * @throws InvalidMessageException if the message or one of its parts is invalid
	 */
	public MessageDescriptorImpl(Element message, Element root) throws InvalidMessageException {
		final String localName = message.getAttribute(NAME);
		checkName("message", localName, null);
		name = BPELlb.resolveQName(localName, root);

		final BpelRegistry registry = BPELlb.getInstance();
		final List partNames = new ArrayList();
		final List partTypes = new ArrayList();

		for (Node node = message.getFirstChild(); null != node; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE
					|| !WSDL_NAMESPACE.equals(node.getNamespaceURI())
					|| !PART.equals(node.getLocalName()))
				continue;

			final Element part = (Element) node;
			final String partName = part.getAttribute(NAME);
			checkName("part", partName, name);
			if (partNames.contains(partName))
				throw new InvalidMessageException("Duplicate part " + partName + " in message " + name);

			final String typeName = part.getAttribute(TYPE);
			if (typeName.length() == 0)
				throw new InvalidMessageException("Part " + partName + " of message " + name + " has no type");
			final QName typeQName = BPELlb.resolveQName(typeName, root);
			final BpelNamed type = registry.get(typeQName);
			if (null == type)
				throw new InvalidMessageException("Unknown type " + typeQName + " of part " + partName
						+ " in message " + name);

			partNames.add(partName);
			partTypes.add(type);
		}

		final String[] parts = (String[]) partNames.toArray(new String[partNames.size()]);
		registry.put(name, new BPELab(name, parts));
		for (int i = 0; i < parts.length; i++) {
			registry.put(QName.valueOf(name.toString() + SEPARATOR + parts[i]),
					(BpelNamed) partTypes.get(i));
		}
	}

	/**
	 * Names must be present and must not contain the separator, which
	 * divides the message name from the part names.
	 */
	private static void checkName(String what, String value, QName message) throws InvalidMessageException {
		final String where = (null == message) ? "" : " of message " + message;
		if (value.length() == 0)
			throw new InvalidMessageException("A " + what + where + " has no name");
		if (value.indexOf(SEPARATOR) >= 0)
			throw new InvalidMessageException("The " + what + " name " + value + where + " must not contain '"
					+ SEPARATOR + "'");
	}

	public QName getName() {
		return name;
	}

	public String toString() {
		return "Message " + name;
	}

}
