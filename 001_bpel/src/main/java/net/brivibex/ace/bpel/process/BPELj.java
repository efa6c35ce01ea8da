package net.brivibex.ace.bpel.process;

import java.io.Serializable;
import java.util.Set;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BPELdb;
import net.brivibex.ace.bpel.compiler.BPELjb;
import net.brivibex.ace.bpel.compiler.BPELkb;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.MismatchedAssignmentFailureException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.schema.BPELab;
import net.brivibex.ace.bpel.schema.BPELr;
import net.brivibex.ace.bpel.schema.BPELz;
import net.brivibex.ace.bpel.variables.BPELk;

import org.apache.log4j.Logger;

/**
 * Implementation of the BPEL variable store.
 * 
 */
public class BPELj implements Serializable, BPELi {
	private static final Logger LOG;
	private static final BPELd NULL_VALUE;
	private static final long serialVersionUID = -2139681193422101174L;
	private static final BPELh UNINITIALISED;
	static Class loggerClass;
	private static String[] STRINGS = { decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")) };

	static {
		LOG = Logger.getLogger(loggerClass == null
				? (loggerClass = classForName(decode(toChars("")))) : loggerClass);
		NULL_VALUE = BPELd.BPELa();
		UNINITIALISED = BPELh.BPELa();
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
		if (key.indexOf("") == -1) {
			return key;
		}

		return key.substring(0, key.indexOf(""));
	}

	private final BPELi variableStore;
	private final BPELi delegate;
	private BPELkb typeRegistry;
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
		net.brivibex.ace.bpel.variables.BPELg variables = new net.brivibex.ace.bpel.variables.BPELg(
				processDefinition, variableStore);
		net.brivibex.ace.bpel.variables.BPELd jukes = new net.brivibex.ace.bpel.variables.BPELd(variables);
		this.delegate = new BPELk(jukes);

		for (String variable : (Set<String>) processDefinition.BPELa()) {
			String container = variable.substring(0, variable
					.lastIndexOf('.'));
			String name = variable
					.substring(variable.lastIndexOf('.') + 1);
			BPELz definition = processDefinition.BPELa(
					container, name);
			register(container, name, definition.BPELb());

			if (definition.BPELb().BPELd() == 0
					|| definition.BPELb().BPELd() == 5) {
				variableStore.BPELa(container, definition
						.BPELe(), UNINITIALISED);
			} else {
				variableStore
						.BPELa(container, definition.BPELe(),
								new BPELc(definition));
			}
		}
	}

	/**
	 * @param container
	 * @param name
	 * @return true if the variable is defined
	 */
	public boolean BPELb(String container, String name) {
		return variableStore.BPELb(container, name);
	}

	/**
	 * Assigns a local value to another local value. For example a BPEL block to
	 * a BPEL Block, or a BPEL primitive field to a primitive field.
	 * 
	 * @param container scoping information providing the namespace of the fromSpec attribute
	 * @param fromSpec node path reference
	 * @param toSpec node path reference
	 */
	public void BPELa(String container, String fromSpec, String toSpec)
			throws BpelException {
		if (LOG.isDebugEnabled()) {
			LOG
					.debug(new StringBuffer().append(STRINGS[2]).append(container)
							.append(STRINGS[1]).append(fromSpec)
							.append(STRINGS[0]).append(toSpec).toString());
		}

		Object from = BPELa(container, fromSpec);
		Object to = BPELa(container, toSpec);

		if (from instanceof BPELb) {
			BPELb fromNodeBlock = (BPELb) from;
			initialise(fromNodeBlock);

			if (to instanceof BPELb) {
				BPELb toNodeBlock = (BPELb) to;

				if (fromNodeBlock.BPELb().equals(toNodeBlock.BPELb())) {
					copyMatching(fromNodeBlock, toNodeBlock);
				} else {
					copyAll(fromNodeBlock, toNodeBlock);
				}
			} else {
				copyPart(container, fromNodeBlock, toSpec);
			}
		} else if (to instanceof BPELb) {
			assignTo(container, fromSpec, (BPELb) to);
		} else {
			BPELa(container, toSpec, from);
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
	public Object BPELa(String container, String nameSpec) throws BpelException {
		String name = baseName(nameSpec);
		String containerPath = processDefinition.BPELb(container, name);
		
		Object result;
		if (!variableStore.BPELb(containerPath, nameSpec)) {
			result = delegate.BPELa(container, nameSpec);
			if (null == result) {
				throw new BpelException(new StringBuffer().append(STRINGS[3])
						.append(containerPath).append("").append(nameSpec)
						.toString());
			}
		} else {
			result = variableStore.BPELa(containerPath, nameSpec);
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
	private void initialise(BPELb obj) throws BpelException,
			UninitialisedVariableException {
		if (obj.BPELd())
			return;

		for (String name : (Set<String>) obj.BPELc()) {
			Object nameObj = obj.BPELa(this, name);
			if ((null == nameObj) || NULL_VALUE.equals(nameObj)
					|| UNINITIALISED.equals(nameObj)) {
				continue;
			}
			if (nameObj instanceof BPELb) {
				initialise((BPELb) nameObj);
			}

			obj.BPELe();
			return;
		}
		
		throw new UninitialisedVariableException(obj.BPELa());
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
	public void BPELa(String container, String nameSpec, Object value)
			throws BpelException {
		String name = baseName(nameSpec);
		String containerPath = processDefinition.BPELb(container, name);
		if (variableStore.BPELb(containerPath, nameSpec)) {
			if (variableStore.BPELa(containerPath, nameSpec)
					.equals(value)) {
				return;
			}

			if (null != value) {
				variableStore.BPELa(containerPath, nameSpec, value);
			} else {
				variableStore.BPELa(containerPath, nameSpec, NULL_VALUE);
			}

			return;
		}

		delegate.BPELa(container, nameSpec, value);
	}

	/**
	 * Copy the entire <code>from</code> BPEL block to the <code>to</code> BPEL
	 * block.
	 */
	void copyAll(BPELb from, BPELb to) throws BpelException {
		for (String name : (Set<String>) to.BPELc()) {
			if (to.BPELa(name) instanceof BPELdb) {
				continue;
			}

			Object child = to.BPELa(this, name);
			if (child instanceof BPELb) {
				BPELb nodeBlock = (BPELb) child;
				if (nodeBlock.BPELb().equals(from.BPELb())) {
					copyMatching(from, nodeBlock);
				}
			}
		}
	}

	/**
	 * Copy the specified field value to the specified BPEL block.
	 */
	void copyPart(String container, BPELb from, String toSpec)
			throws BpelException {
		BPELa(
				container,
				toSpec,
				from.BPELa(this, toSpec.substring(toSpec
						.lastIndexOf("") + 1)));
	}

	/**
	 * Copy the value of the specified field to the specified BPEL block.
	 */
	void assignTo(String container, String fromSpec, BPELb to)
			throws BpelException {
		Object from = BPELa(container, fromSpec);
		String field = fromSpec.substring(fromSpec.lastIndexOf("") + 1);

		if (to.BPELc().contains(field)) {
			to.BPELa(this, field, from);
			return;
		}

		throw new MismatchedAssignmentFailureException(new StringBuffer().append(to
				.BPELa()).append(STRINGS[5]).append(
				field).toString());
	}

	/**
	 * Copy the matching fields in the <code>from</code> BPEL block to the
	 * matching fields in the <code>to</code> BPEL block.
	 * @param from
	 * @param to
	 * @throws BpelException
	 */
	void copyMatching(BPELb from, BPELb to) throws BpelException {
		Set to2 = to.BPELc();

		for (String name : (Set<String>) from.BPELc()) {
			if (to2.contains(name)) {
				if (from.BPELa(name) instanceof BPELdb) {
					continue;
				}

				Object child = from.BPELa(this, name);
				if (child instanceof BPELb) {
					BPELb source = (BPELb) child;
					BPELb target;
					try {
						target = (BPELb) to.BPELa(this, name);
					} catch (ClassCastException impossible) {
						throw new BpelException(
								STRINGS[7], impossible);
					}

					copyAll(source, target);
				} else {
					to.BPELa(this, name, child);
				}
			}

		}
	}

	/**
	 * @return the type registry lazy initialised from the bpel engine instance
	 */
	BPELkb getTypeRegistry() {
		if (null == typeRegistry) {
			typeRegistry = ((BPELr) net.brivibex.ace.bpel.controller.BPELa
					.BPELa(STRINGS[6])).getTypeRegistry();
		}
		
		return typeRegistry;
	}
	
	private void register(String containerPath, String nodePath, BPELjb dataType) throws BpelException {
		int dataTypeDefinition = dataType.BPELd();
		if((dataTypeDefinition == 0) || (dataTypeDefinition == 5)) {
			variableStore.BPELa(containerPath, nodePath, NULL_VALUE);
			return;
		}
		
		variableStore.BPELa(containerPath, nodePath, new BPELc(
				containerPath, nodePath, dataType));
		
		QName[] types = dataType.BPELe();
		if(null != types) {
			for(QName type : types) {
				StringBuffer tempPath = new StringBuffer(nodePath);
				String localName = type.getLocalPart();

				tempPath.append(localName.substring(localName.lastIndexOf("")));

				BPELjb newType = getTypeRegistry().BPELa(type);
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
