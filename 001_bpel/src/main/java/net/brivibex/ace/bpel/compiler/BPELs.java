package net.brivibex.ace.bpel.compiler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parser for a single document.<br>
 * This is an internal helper class for the compiler.
 */
public class BPELs implements DescriptorDocument {

	static Class loggerClass;

	private static final Logger LOG = Logger.getLogger(loggerClass == null
			? (loggerClass = loadClass(decode(toChars("\u0055\"\u003b\u006e\u000c\u0049\u002e\u0039\u0029\u000c\u005e\u003f\u0061\u0021\r\u005e\u0069\u002d\u0030\u000b\u0057\u0069\u002c\u002f\u0003\u004b\u002e\u0023\u0025\u001c\u0015\u0005\u001f\u0005\"\u0048"))))
			: loggerClass);

	private boolean valid = true;

	private Element root;

	private MessageDescriptor[] messages;

	private Map messagesByName;

	private PortTypeDescriptor[] portTypes;

	private Map portTypesByName;

	private PartnerLinkTypeDescriptor[] partnerLinkTypes;

	private String targetNamespace;

	private String label;

	private final net.brivibex.ace.bpel.BpelXPath domHelper;

	private Map documents;

	/**
	 * Local document parser.
	 * 
	 * @param documents
	 *            the global registry.
	 * @param element
	 *            the root element.
	 * @throws MultipartException
	 * @throws XPathException
	 */
	public BPELs(final Map documents, final Element element)
			throws MultipartException, XPathException {
		this.domHelper = new net.brivibex.ace.bpel.BpelXPath(element);
		this.documents = documents;
		this.root = element;
		this.targetNamespace = element.getAttribute(strings[13]);
		this.label = element.getAttribute(strings[12]);

		this.messagesByName = new HashMap();
		this.portTypesByName = new HashMap();

		this.messages = parseMessages();
		this.portTypes = parsePortTypes();
		this.partnerLinkTypes = parsePartnerLinkTypes();

		if (!this.valid) {
			return;
		}

		DescriptorDocument[] existing = (DescriptorDocument[]) documents.get(targetNamespace);

		if (null == existing || existing.length == 0) {
			documents.put(targetNamespace, new DescriptorDocument[] { this });
			return;
		}

		DescriptorDocument[] array = new DescriptorDocument[existing.length + 1];
		System.arraycopy(existing, 0, array, 0, existing.length);
		array[existing.length] = this;
		documents.put(targetNamespace, array);
	}

	/**
	 * Answer the valid operations.
	 * 
	 * @return
	 */
	public PortTypeDescriptor[] getPortTypes() {
		return this.portTypes;
	}

	/**
	 * Answer the validation status.
	 * 
	 * @return
	 */
	public boolean isValid() {
		return this.valid;
	}

	private MessageDescriptor[] parseMessages()
			throws MultipartException, XPathException {
		final List exceptions = new LinkedList();
		try {
			NodeList messageNodes = domHelper.selectNodes(root,
					strings[1]);
			MessageDescriptorImpl[] messages = new MessageDescriptorImpl[messageNodes
					.getLength()];
			for (int i = 0; i < messageNodes.getLength(); i++) {
				Element element = (Element) messageNodes.item(i);
				try {
					messages[i] = new MessageDescriptorImpl(element, root);
					messagesByName.put(element.getAttribute(strings[2]),
							messages[i]);
				} catch (final InvalidMessageException ex) {
					LOG.error(ex);
					exceptions.add(ex);
					valid = false;
				}
			}

			if (exceptions.size() > 0) {
				throw new MultipartException(strings[0],
						exceptions);
			}

			return messages;

		} catch (XPathException ex) {
			LOG.error(ex);
			throw ex;
		}
	}

	private PartnerLinkTypeDescriptor[] parsePartnerLinkTypes()
			throws XPathException {

		try {
			NodeList partnerLinkTypeNodes = domHelper.selectNodes(root,
					strings[10]);

			PartnerLinkTypeDescriptor[] partnerLinkTypes = new PartnerLinkTypeDescriptor[partnerLinkTypeNodes.getLength()];
			for (int i = 0; i < partnerLinkTypeNodes.getLength(); i++) {

				Element element = (Element) partnerLinkTypeNodes.item(i);
				QName qname = BpelRegistryImpl.resolveQName(element
						.getAttribute(strings[2]), root);

				NodeList roleNodes = domHelper.selectNodes(element,
						strings[9], root);
				String[] roles = new String[roleNodes.getLength()];

				for (int j = 0; j < roleNodes.getLength(); j++) {
					Element roleNode = (Element) roleNodes.item(j);
					String role = roleNode.getAttribute(strings[2]);
					Element portTypeNode = (Element) domHelper.selectNode(roleNode,
							strings[11], root);

					QName portTypeName = (null == portTypeNode) ? null : BpelRegistryImpl.resolveQName(portTypeNode
							.getAttribute(strings[2]), root);

					PortTypeDescriptor portType = (PortTypeDescriptor) portTypesByName
							.get(portTypeName);

					if (null == portType && null != portTypeName) {
						portType = findPortType(portTypeName);
					}

					if (null == portType) {
						this.valid = false;
					} else {
						addRoleBinding(qname, role, portType);
					}

					roles[j] = role;
				}
				partnerLinkTypes[i] = new PartnerLinkTypeDescriptor(qname, roles);
				getRegistry().put(qname, partnerLinkTypes[i]);
			}
			return partnerLinkTypes;
		} catch (XPathException ex) {
			LOG.error(ex);
			throw ex;
		}
	}

	private void addRoleBinding(QName qname, String role,
			PortTypeDescriptor portType) {
		StringBuffer buffer = new StringBuffer(qname.toString());
		buffer.append(".");
		buffer.append(role);
		getRegistry().put(QName.valueOf(buffer.toString()), portType);
	}

	private PortTypeDescriptor findPortType(QName lookup) {
		DescriptorDocument[] array = (DescriptorDocument[]) documents.get(targetNamespace);

		if (null == array) {
			return null;
		}

		PortTypeDescriptor target = null;

		for (int i = 0; i < array.length; i++) {
			PortTypeDescriptor[] portTypes = array[i].getPortTypes();

			for (int j = 0; j < portTypes.length; j++) {
				if (lookup.equals(portTypes[j]
						.toQName())) {
					target = portTypes[j];
					break;
				}
			}
		}

		return target;
	}

	private PortTypeDescriptor[] parsePortTypes()
			throws XPathException {
		try {
			NodeList portTypeNodes = domHelper.selectNodes(
					root, strings[5]);
			PortTypeDescriptor[] portTypes = new PortTypeDescriptor[portTypeNodes.getLength()];

			for (int i = 0; i < portTypes.length; i++) {
				Element element = (Element) portTypeNodes.item(i);
				QName qname = BpelRegistryImpl.resolveQName(element
						.getAttribute(strings[2]), root);

				NodeList operationNodes = domHelper.selectNodes(element,
						strings[3], root);

				String[] operationNames = new String[operationNodes.getLength()];
				for (int j = 0; j < operationNodes.getLength(); j++) {
					Element operationNode = (Element) operationNodes.item(j);
					operationNames[j] = operationNode.getAttribute(strings[2]);

					Element soapNode = (Element) domHelper.selectNode(operationNode,
							strings[8]);
					Element httpNode = (Element) domHelper.selectNode(operationNode,
							strings[7]);

					if (null != soapNode) {
						MessageDescriptor message = (MessageDescriptor) messagesByName
								.get(soapNode.getAttribute(strings[2]));
						if (null != message) {
							addMessageBinding(qname, operationNames[j], message,
									strings[4]);
						}
					}

					if (null != httpNode) {
						MessageDescriptor message = (MessageDescriptor) messagesByName
								.get(httpNode.getAttribute(strings[2]));
						if (null != message) {
							addMessageBinding(qname, operationNames[j], message,
									strings[6]);
						}
					}
				}

				portTypes[i] = new PortTypeDescriptor(qname, operationNames);
				portTypesByName.put(qname, portTypes[i]);
			}

			return portTypes;
		} catch (XPathException ex) {
			LOG.error(ex);
			throw ex;
		}
	}

	private void addMessageBinding(QName qname, String operation,
			MessageDescriptor message, String relationship) {

		BpelNamed messageType = getRegistry()
				.get(message.getName());

		StringBuffer fixedSb = new StringBuffer(qname.toString());
		fixedSb.append(".");
		fixedSb.append(operation);
		fixedSb.append(".");
		fixedSb.append(relationship);

		getRegistry().put(QName.valueOf(fixedSb.toString()), messageType);
	}

	private BpelRegistry getRegistry() {
		return BpelRegistryImpl.getInstance();
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	// First step of decoding an encoded string constant.
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x6e;
		}
		return chars;
	}

	// Second step of decoding an encoded string constant.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 59;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 64;
					break;
				default:
					key = 110;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static String[] strings = {
			decode(toChars("\u0072\u0029\u0039\u0021\u0002\u0052\u0023\u006f\u002d\u000b\u0048\u0034\u002e\u0027\u000b\u001b\u0023\u002a\u0026\u0007\u0055\u002e\u003b\u0029\u0001\u0055\u0034")),
			decode(toChars("\u004c\u0034\u002b\u002c\u0054\u0056\"\u003c\u0033\u000f\\\"")),
			decode(toChars("\u0055\u0026\"\u0025")),
			decode(toChars("\u004c\u0034\u002b\u002c\u0054\u0054\u0037\u002a\u0032\u000f\u004f\u002e\u0020\u002e")),
			decode(toChars("\u0052\u0029\u003f\u0035\u001a")),
			decode(toChars("\u004c\u0034\u002b\u002c\u0054\u004b\u0028\u003d\u0034\u003a\u0042\u0037\u002a")),
			decode(toChars("\u0054\u0032\u003b\u0030\u001b\u004f")),
			decode(toChars("\u004c\u0034\u002b\u002c\u0054\u0054\u0032\u003b\u0030\u001b\u004f")),
			decode(toChars("\u004c\u0034\u002b\u002c\u0054\u0052\u0029\u003f\u0035\u001a")),
			decode(toChars("\u004b\u002b\u0021\u002b\u0054\u0049\u0028\u0023\u0025")),
			decode(toChars("\u004b\u002b\u0021\u002b\u0054\u004b\u0026\u003d\u0034\u0000\u005e\u0035\u0003\u0029\u0000\u0050\u0013\u0036\u0030\u000b")),
			decode(toChars("\u004b\u002b\u0021\u002b\u0054\u004b\u0028\u003d\u0034\u003a\u0042\u0037\u002a")),
			decode(toChars("\u0057\u0026\u002d\u0025\u0002")), decode(toChars("\u004f\u0026\u003d\u0027\u000b\u004f\u0009\u002e\u002d\u000b\u0048\u0037\u002e\u0023\u000b")), };
}
