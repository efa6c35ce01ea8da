package net.brivibex.ace.bpel.process;

import java.io.Serializable;
import java.util.Set;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.NonCopyableType;
import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.MismatchedAssignmentFailureException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.schema.BPELab;
import net.brivibex.ace.bpel.schema.BpelProcessTree;
import net.brivibex.ace.bpel.schema.BPELz;
import net.brivibex.ace.bpel.variables.PathNormalizingVariable;

import org.apache.log4j.Logger;

/**
 * Implementation of the BPEL variable store.
 * 
 */
public class BPELj implements Serializable, BpelVariables {
	private static final Logger LOG;
	private static final ProcessFlags NULL_VALUE;
	private static final long serialVersionUID = -2139681193422101174L;
	private static final UnsetValue UNINITIALISED;
	static Class loggerClass;
	private static String[] STRINGS = { decode(toChars("\u000e\u0021\u0061\u0073")), decode(toChars("\u000e\u0033\u007c\u003c\u0027\u000e")),
			decode(toChars("\u006f\u0026\u007d\u003a\u002d\u0040\u003c\u0060\u0034\u006a\u0047\u003b\u002e\u0030\u0025\u0040\u0021\u006f\u003a\u0024\u004b\u0027\u002e")),
			decode(toChars("\u007b\u003b\u006a\u0036\u002c\u0047\u003b\u006b\u0037\u006a\u0058\u0034\u007c\u003a\u002b\u004c\u0039\u006b\u0069\u006a")), decode(toChars("\u000e\u003d\u006f\u0020\u006a\u0040\u003a\u007a\u0073\u0028\u004b\u0030\u0060\u0073\u0023\u0040\u003c\u007a\u003a\u002b\u0042\u003c\u007d\u0036\u002e")),
			decode(toChars("\u000e\u003d\u006f\u0020\u006a\u0040\u003a\u002e\u0023\u002b\\\u0021\u002e")),
			decode(toChars("\u0040\u0030\u007a\u007d\u0028\\\u003c\u0078\u003a\u0028\u004b\u002d\u0020\u0032\u0029\u004b\u007b\u006c\u0023\u002f\u0042\u007b\u007e\u0021\u0025\u004d\u0030\u007d\u0020\u001e\\\u0030\u006b")),
			decode(toChars("\u007a\u0034\u007c\u0034\u002f\u005a\u0075\u0061\u0035\u006a\u004f\u0075\u006c\u003f\u0025\u004d\u003e\u002e\u0032\u0039\u005d\u003c\u0069\u003d\u0027\u004b\u003b\u007a\u0073\u0023\u005d\u0075\u0060\u003c\u003e\u000e\u0034\u002e\u0031\u0026\u0041\u0036\u0065")) };

	static {
		LOG = Logger.getLogger(loggerClass == null
				? (loggerClass = classForName(decode(toChars("\u0040\u0030\u007a\u007d\u0028\\\u003c\u0078\u003a\u0028\u004b\u002d\u0020\u0032\u0029\u004b\u007b\u006c\u0023\u002f\u0042\u007b\u007e\u0021\u0025\u004d\u0030\u007d\u0020\u0064\u006c\u0005\u004b\u001f\u0020")))) : loggerClass);
		NULL_VALUE = ProcessFlags.getInstance();
		UNINITIALISED = UnsetValue.getInstance();
	}

	/**
	 * Remove any indexing information from a variable name.
	 * 
	 * @param key
	 *            containing indexing information. This can occur if an
	 *            unwrapped variable is a BPEL block.
	 * @return the base name of the variable, without any indexing information.
	 */
	private static String baseName(String key) {
		if (key.indexOf(".") == -1) {
			return key;
		}

		return key.substring(0, key.indexOf("."));
	}

	private final BpelVariables variableStore;
	private final BpelVariables delegate;
	private BpelRegistry typeRegistry;
	private final BPELab processDefinition;

	/**
	 * @param processDefinition BPEL process defining the variables
	 * @throws BpelException if there is an error populating the process variables
	 */
	public BPELj(BPELab processDefinition)
			throws BpelException {
		this.processDefinition = processDefinition;
		
		this.variableStore = new net.brivibex.ace.bpel.variables.BPELe(processDefinition,
				new net.brivibex.ace.bpel.variables.BPELf());
		net.brivibex.ace.bpel.variables.BpelVariable variables = new net.brivibex.ace.bpel.variables.BpelVariable(
				processDefinition, variableStore);
		net.brivibex.ace.bpel.variables.BPELd indexedVariables = new net.brivibex.ace.bpel.variables.BPELd(variables);
		this.delegate = new PathNormalizingVariable(indexedVariables);

		for (String variable : (Set<String>) processDefinition.BPELa()) {
			String container = variable.substring(0, variable
					.lastIndexOf('.'));
			String name = variable
					.substring(variable.lastIndexOf('.') + 1);
			BPELz definition = processDefinition.BPELa(
					container, name);
			register(container, name, definition.getType());

			if (definition.getType().getKind() == 0
					|| definition.getType().getKind() == 5) {
				variableStore.put(container, definition
						.getLocalName(), UNINITIALISED);
			} else {
				variableStore
						.put(container, definition.getLocalName(),
								new ProcessVariableImpl(definition));
			}
		}
	}

	/**
	 * @param container
	 * @param name
	 * @return true if the variable is defined
	 */
	public boolean contains(String container, String name) {
		return variableStore.contains(container, name);
	}

	/**
	 * Assigns a local value to another local value. For example a BPEL block to
	 * a BPEL Block, or a BPEL primitive field to a primitive field.
	 * 
	 * @param container scoping information providing the namespace of the fromSpec attribute
	 * @param fromSpec node path reference
	 * @param toSpec node path reference
	 */
	public void put(String container, String fromSpec, String toSpec)
			throws BpelException {
		if (LOG.isDebugEnabled()) {
			LOG
					.debug(new StringBuffer().append(STRINGS[2]).append(container)
							.append(STRINGS[1]).append(fromSpec)
							.append(STRINGS[0]).append(toSpec).toString());
		}

		Object from = get(container, fromSpec);
		Object to = get(container, toSpec);

		if (from instanceof ProcessVariable) {
			ProcessVariable fromNodeBlock = (ProcessVariable) from;
			checkInitialised(fromNodeBlock);

			if (to instanceof ProcessVariable) {
				ProcessVariable toNodeBlock = (ProcessVariable) to;

				if (fromNodeBlock.getType().equals(toNodeBlock.getType())) {
					copyMatching(fromNodeBlock, toNodeBlock);
				} else {
					copyAll(fromNodeBlock, toNodeBlock);
				}
			} else {
				copyPart(container, fromNodeBlock, toSpec);
			}
		} else if (to instanceof ProcessVariable) {
			assignTo(container, fromSpec, (ProcessVariable) to);
		} else {
			put(container, toSpec, from);
		}
	}

	/**
	 * @param obj
	 * @return true if both sides of the assignment are equal
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof BPELj) {
			BPELj rhs = (BPELj) obj;

			return variableStore.equals(rhs.variableStore);
		} else
			return false;
	}

	/**
	 * @param container
	 * @param nameSpec
	 * @return the value of the specified node
	 */
	public Object get(String container, String nameSpec) throws BpelException {
		String name = baseName(nameSpec);
		String containerPath = processDefinition.BPELb(container, name);
		
		Object result;
		if (!variableStore.contains(containerPath, nameSpec)) {
			result = delegate.get(containerPath, nameSpec);
			if (null == result) {
				throw new BpelException(new StringBuffer().append(STRINGS[3])
						.append(containerPath).append(".").append(nameSpec)
						.toString());
			}
		} else {
			result = variableStore.get(containerPath, nameSpec);
			if(UNINITIALISED.equals(result)) {
				throw new UninitialisedVariableException(
						nameSpec,
						new StringBuffer().append(nameSpec).append(STRINGS[4]).toString());
			}
		}

		if (NULL_VALUE.equals(result)) {
			return null;
		}

		return result;
	}

	/**
	 * Throw an UninitialisedVariableException if the there is no non-null field
	 * set in the block.
	 * 
	 * @throws UninitialisedVariableException
	 */
	private void checkInitialised(ProcessVariable obj) throws BpelException,
			UninitialisedVariableException {
		if (obj.isModified())
			return;

		for (String name : (Set<String>) obj.getPropertyNames()) {
			Object nameObj = obj.getValue(this, name);
			if ((null == nameObj) || NULL_VALUE.equals(nameObj)
					|| UNINITIALISED.equals(nameObj)) {
				continue;
			}
			if (nameObj instanceof ProcessVariable) {
				checkInitialised((ProcessVariable) nameObj);
			}

			obj.markModified();
			return;
		}
		
		throw new UninitialisedVariableException(obj.getName());
	}

	/**
	 * @return the hash code for the BPELj
	 */
	public int hashCode() {
		return variableStore.hashCode();
	}

	/**
	 * @param container
	 * @param nameSpec
	 * @param value
	 * @throws BpelException
	 */
	public void put(String container, String nameSpec, Object value)
			throws BpelException {
		String name = baseName(nameSpec);
		String containerPath = processDefinition.BPELb(container, name);
		if (variableStore.contains(containerPath, nameSpec)) {
			if (variableStore.get(containerPath, nameSpec)
					.equals(value)) {
				return;
			}

			if (null != value) {
				variableStore.put(containerPath, nameSpec, value);
			} else {
				variableStore.put(containerPath, nameSpec, NULL_VALUE);
			}

			return;
		}

		delegate.put(containerPath, nameSpec, value);
	}

	/**
	 * Copy the entire <code>from</code> BPEL block to the <code>to</code> BPEL
	 * block.
	 */
	void copyAll(ProcessVariable from, ProcessVariable to) throws BpelException {
		for (String name : (Set<String>) to.getPropertyNames()) {
			if (to.getType(name) instanceof NonCopyableType) {
				continue;
			}

			Object child = to.getValue(this, name);
			if (child instanceof ProcessVariable) {
				ProcessVariable nodeBlock = (ProcessVariable) child;
				if (nodeBlock.getType().equals(from.getType())) {
					copyMatching(from, nodeBlock);
				}
			}
		}
	}

	/**
	 * Copy the specified field value to the specified BPEL block.
	 */
	void copyPart(String container, ProcessVariable from, String toSpec)
			throws BpelException {
		put(
				container,
				toSpec,
				from.getValue(this, toSpec.substring(toSpec
						.lastIndexOf(".") + 1)));
	}

	/**
	 * Copy the value of the specified field to the specified BPEL block.
	 */
	void assignTo(String container, String fromSpec, ProcessVariable to)
			throws BpelException {
		Object from = get(container, fromSpec);
		String field = fromSpec.substring(fromSpec.lastIndexOf(".") + 1);

		if (to.getPropertyNames().contains(field)) {
			to.setValue(this, field, from);
			return;
		}

		throw new MismatchedAssignmentFailureException(new StringBuffer().append(to
				.getName()).append(STRINGS[5]).append(
				field).toString());
	}

	/**
	 * Copy the matching fields in the <code>from</code> BPEL block to the
	 * matching fields in the <code>to</code> BPEL block.
	 * @param from
	 * @param to
	 * @throws BpelException
	 */
	void copyMatching(ProcessVariable from, ProcessVariable to) throws BpelException {
		Set to2 = to.getPropertyNames();

		for (String name : (Set<String>) from.getPropertyNames()) {
			if (to2.contains(name)) {
				if (from.getType(name) instanceof NonCopyableType) {
					continue;
				}

				Object child = from.getValue(this, name);
				if (child instanceof ProcessVariable) {
					ProcessVariable source = (ProcessVariable) child;
					ProcessVariable target;
					try {
						target = (ProcessVariable) to.getValue(this, name);
					} catch (ClassCastException impossible) {
						throw new BpelException(
								STRINGS[7], impossible);
					}

					copyMatching(source, target);
				} else {
					to.setValue(this, name, child);
				}
			}

		}
	}

	/**
	 * @return the type registry lazy initialised from the bpel engine instance
	 */
	BpelRegistry getTypeRegistry() {
		if (null == typeRegistry) {
			typeRegistry = ((BpelProcessTree) net.brivibex.ace.bpel.controller.ControllerAttributes
					.getAttribute(STRINGS[6])).getTypeRegistry();
		}
		
		return typeRegistry;
	}
	
	private void register(String containerPath, String nodePath, BpelNamed dataType) throws BpelException {
		int dataTypeDefinition = dataType.getKind();
		if((dataTypeDefinition == 0) || (dataTypeDefinition == 5)) {
			variableStore.put(containerPath, nodePath, NULL_VALUE);
			return;
		}
		
		variableStore.put(containerPath, nodePath, new ProcessVariableImpl(
				containerPath, nodePath, dataType));
		
		QName[] types = dataType.getAliases();
		if(null != types) {
			for(QName type : types) {
				StringBuffer tempPath = new StringBuffer(nodePath);
				String localName = type.getLocalPart();

				tempPath.append(localName.substring(localName.lastIndexOf(".")));

				BpelNamed newType = getTypeRegistry().get(type);
				register(containerPath, tempPath.toString(), newType);
			}
		}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * First step of decoding a masked string literal.
	 */
	private static char[] toChars(String masked) {
		char[] chars = masked.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x4a;
		}
		return chars;
	}

	/**
	 * Second step of decoding a masked string literal, using a repeating key.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 46;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 83;
				break;
			default:
				key = 74;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
