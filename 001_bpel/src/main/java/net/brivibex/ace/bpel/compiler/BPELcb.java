package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

/**
 * Descriptor of a portType: its aliases name the operations as
 * <code>{namespace}portType.operation</code>.
 */
public class BPELcb extends BPELy implements BpelNamed
{
	private static final long serialVersionUID = 5323218307453741187L;

	private final QName[] qnames;

	/**
	 * @param portType the qualified portType name
	 * @param operationNames the names of its operations
	 */
	public BPELcb(final QName portType, final String[] operationNames) {
		super(portType);
		qnames = new QName[operationNames.length];
		for (int a = 0; a < operationNames.length; a++)
			qnames[a] = QName.valueOf(portType.toString() + "." + operationNames[a]);
	}

	/**
	 * @return null: a portType has no Java class
	 */
	public String getValue() {
		return null;
	}

	/**
	 * @return 3, the kind of a portType
	 */
	public int getKind() {
		return 3;
	}

	public QName[] getAliases() {
		return qnames;
	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer(getKind() == 1 ? "Structure " : "PortType ");
		buffer.append(getName());
		buffer.append(" (");
		for (int a = 0; a < qnames.length; a++) {
			if (a > 0)
				buffer.append(", ");
			buffer.append(qnames[a].getLocalPart());
		}
		buffer.append(")");
		return buffer.toString();
	}

}
