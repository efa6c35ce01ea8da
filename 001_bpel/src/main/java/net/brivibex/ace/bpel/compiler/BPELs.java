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

	private MessageDescriptor[] services;

	private Map servicesByName;

	private BPELcb[] operations;

	private Map operationsByName;

	private BPELbb[] bindings;

	private String key;

	private String label;

	private final net.brivibex.ace.bpel.BpelXPath domHelper;

	private Map registry;

	/**
	 * Local document parser.
	 * 
	 * @param registry
	 *            the global registry.
	 * @param element
	 *            the root element.
	 * @throws MultipartException
	 * @throws XPathException
	 */
	public BPELs(final Map registry, final Element element)
			throws MultipartException, XPathException {
		this.domHelper = new net.brivibex.ace.bpel.BpelXPath(element);
		this.registry = registry;
		this.root = element;
		this.key = element.getAttribute(strings[13]);
		this.label = element.getAttribute(strings[12]);

		this.servicesByName = new HashMap();
		this.operationsByName = new HashMap();

		this.services = parseMessages();
		this.operations = parseOperations();
		this.bindings = parseBindings();

		if (!this.valid) {
			return;
		}

		DescriptorDocument[] existing = (DescriptorDocument[]) registry.get(key);

		if (null == existing || existing.length == 0) {
			registry.put(key, new DescriptorDocument[] { this });
			return;
		}

		DescriptorDocument[] array = new DescriptorDocument[existing.length + 1];
		System.arraycopy(existing, 0, array, 0, existing.length);
		array[existing.length] = this;
		registry.put(key, array);
	}

	/**
	 * Answer the valid operations.
	 * 
	 * @return
	 */
	public BPELcb[] getPortTypes() {
		return this.operations;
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
			NodeList serviceNodes = domHelper.selectNodes(root,
					strings[1]);
			MessageDescriptorImpl[] services = new MessageDescriptorImpl[serviceNodes
					.getLength()];
			for (int i = 0; i < serviceNodes.getLength(); i++) {
				Element element = (Element) serviceNodes.item(i);
				try {
					services[i] = new MessageDescriptorImpl(element, root);
					servicesByName.put(element.getAttribute(strings[2]),
							services[i]);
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

			return services;

		} catch (XPathException ex) {
			LOG.error(ex);
			throw ex;
		}
	}

	private BPELbb[] parseBindings()
			throws XPathException {

		try {
			NodeList bindingNodes = domHelper.selectNodes(root,
					strings[10]);

			BPELbb[] bindings = new BPELbb[bindingNodes.getLength()];
			for (int i = 0; i < bindingNodes.getLength(); i++) {

				Element element = (Element) bindingNodes.item(i);
				QName qname = BPELlb.resolveQName(element
						.getAttribute(strings[2]), root);

				NodeList operationNodes = domHelper.selectNodes(element,
						strings[9], root);
				String[] operations = new String[operationNodes.getLength()];

				for (int j = 0; j < operationNodes.getLength(); j++) {
					Element operationNode = (Element) operationNodes.item(j);
					String operation = operationNode.getAttribute(strings[2]);
					Element routeNode = (Element) domHelper.selectNode(operationNode,
							strings[11], root);

					QName lookup = (null == routeNode) ? null : BPELlb.resolveQName(routeNode
							.getAttribute(strings[2]), root);

					BPELcb target = (BPELcb) operationsByName
							.get(lookup);

					if (null == target && null != lookup) {
						target = findOperation(lookup);
					}

					if (null == target) {
						this.valid = false;
					} else {
						addOperationBinding(qname, operation, target);
					}

					operations[j] = operation;
				}
				bindings[i] = new BPELbb(qname, operations);
				getRegistry().put(qname, bindings[i]);
			}
			return bindings;
		} catch (XPathException ex) {
			LOG.error(ex);
			throw ex;
		}
	}

	private void addOperationBinding(QName qname, String operation,
			BPELcb operationDescriptor) {
		StringBuffer buffer = new StringBuffer(qname.toString());
		buffer.append(".");
		buffer.append(operation);
		QName fixed = QName.valueOf(buffer.toString());
		getRegistry().put(fixed, operationDescriptor);
	}

	private BPELcb findOperation(QName lookup) {
		DescriptorDocument[] array = (DescriptorDocument[]) registry.get(key);

		if (null == array) {
			return null;
		}

		BPELcb target = null;

		for (int i = 0; i < array.length; i++) {
			BPELcb[] operations = array[i].getPortTypes();

			for (int j = 0; j < operations.length; j++) {
				if (lookup.equals(operations[j]
						.toQName())) {
					target = operations[j];
					break;
				}
			}
		}

		return target;
	}

	private BPELcb[] parseOperations()
			throws XPathException {
		try {
			NodeList operationNodes = domHelper.selectNodes(
					root, strings[5]);
			BPELcb[] operations = new BPELcb[operationNodes.getLength()];

			for (int i = 0; i < operations.length; i++) {
				Element element = (Element) operationNodes.item(i);
				QName qname = BPELlb.resolveQName(element
						.getAttribute(strings[2]), root);

				NodeList endpointNodes = domHelper.selectNodes(element,
						strings[3], root);

				String[] ports = new String[endpointNodes.getLength()];
				for (int j = 0; j < endpointNodes.getLength(); j++) {
					Element portNode = (Element) endpointNodes.item(j);
					ports[j] = portNode.getAttribute(strings[2]);

					Element soapNode = (Element) domHelper.selectNode(portNode,
							strings[8]);
					Element httpNode = (Element) domHelper.selectNode(portNode,
							strings[7]);

					if (null != soapNode) {
						MessageDescriptor service = (MessageDescriptor) servicesByName
								.get(soapNode.getAttribute(strings[2]));
						if (null != service) {
							addServiceBinding(qname, ports[j], service,
									strings[4]);
						}
					}

					if (null != httpNode) {
						MessageDescriptor service = (MessageDescriptor) servicesByName
								.get(httpNode.getAttribute(strings[2]));
						if (null != service) {
							addServiceBinding(qname, ports[j], service,
									strings[6]);
						}
					}
				}

				operations[i] = new BPELcb(qname, ports);
				operationsByName.put(qname, operations[i]);
			}

			return operations;
		} catch (XPathException ex) {
			LOG.error(ex);
			throw ex;
		}
	}

	private void addServiceBinding(QName qname, String port,
			MessageDescriptor descriptor, String relationship) {

		BpelNamed serviceAdapter = getRegistry()
				.get(descriptor.getName());

		StringBuffer fixedSb = new StringBuffer(qname.toString());
		fixedSb.append(".");
		fixedSb.append(port);
		fixedSb.append(".");
		fixedSb.append(relationship);
		String fixedName = fixedSb.toString();

		getRegistry().put(QName.valueOf(fixedName), serviceAdapter);
	}

	private BpelRegistry getRegistry() {
		return BPELlb.getInstance();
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
