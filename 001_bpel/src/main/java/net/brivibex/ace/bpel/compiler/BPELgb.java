package net.brivibex.ace.bpel.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The BPEL core schema: the built-in types every process can use, read from
 * core-schema documents and registered in the type registry.
 * <p>
 * Core-schema documents and service descriptor documents declare types with
 * elements of the namespace {@link #TYPES_NAMESPACE}, anywhere in the
 * document, named in the <code>targetNamespace</code> of the document:
 * <ul>
 * <li><code>&lt;type name="int" class="java.lang.Integer"/&gt;</code>: a
 * simple value of the Java class (kind 0)</li>
 * <li><code>&lt;object name="OrderEvent" class="com.example.OrderEvent"&gt;&lt;field name="item" type="xsd:string"/&gt;...&lt;/object&gt;</code>:
 * a Java object such as a SOOF event (kind 5); its fields, if any, are the bean
 * properties processes use, registered like those of a structure</li>
 * <li><code>&lt;structure name="S"&gt;&lt;field name="f" type="prefix:T"/&gt;...&lt;/structure&gt;</code>:
 * a structure (kind 1) whose fields are registered as
 * <code>{targetNamespace}S.f</code></li>
 * </ul>
 * A type with a Java class is also registered under the Java type name of its
 * class (see {@link JavaTypeNames}) unless that name is taken.
 */
public final class BPELgb
{
	private static final Logger LOG = Logger.getLogger(BPELgb.class);

	/** Namespace of the type declarations */
	static final String TYPES_NAMESPACE = "urn:brivibex:ace:bpel:types";

	private static final String TYPE = "type";
	private static final String OBJECT = "object";
	private static final String STRUCTURE = "structure";
	private static final String FIELD = "field";
	private static final String NAME = "name";
	private static final String CLASS = "class";
	/** Separator of a structure name and its field names */
	private static final String SEPARATOR = ".";

	private static final BPELgb INSTANCE = new BPELgb();

	/** Document elements of the loaded core-schema documents */
	private final List documents = new ArrayList();

	private BPELgb() {
	}

	/**
	 * @return the core schema
	 */
	public static BPELgb getInstance() {
		return INSTANCE;
	}

	/**
	 * Forgets the loaded core-schema documents.
	 */
	public synchronized void clear() {
		documents.clear();
	}

	/**
	 * Loads every core-schema document of a folder, in the order of their names.
	 * 
	 * @param folder the folder
	 * @throws CoreSchemaException if the folder holds no core-schema document or one cannot be loaded
	 */
	public void load(File folder) throws CoreSchemaException {
		if (null == folder || !folder.isDirectory())
			throw new CoreSchemaException("Core schema folder not found: " + folder);
		final File[] files = folder.listFiles(new BpelFileFilter());
		if (null == files || files.length == 0)
			throw new CoreSchemaException("No core schema documents in " + folder);
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			try {
				load(new FileInputStream(files[i]), files[i].getPath());
			} catch (FileNotFoundException ex) {
				throw new CoreSchemaException("Cannot open core schema document " + files[i], ex);
			}
		}
	}

	/**
	 * Loads a core-schema document and closes the stream.
	 * 
	 * @param coreSchema the document
	 * @throws CoreSchemaException if the document cannot be read or declares an invalid type
	 */
	public void load(InputStream coreSchema) throws CoreSchemaException {
		load(coreSchema, "stream");
	}

	/**
	 * Reads a document, registers its types and keeps it, so that its types
	 * can be registered again after the registry is cleared.
	 */
	private synchronized void load(InputStream input, String source) throws CoreSchemaException {
		final Element root;
		try {
			root = DomParser.getInstance().parse(input);
		} catch (ParserConfigurationException ex) {
			throw new CoreSchemaException("Cannot read core schema " + source, ex);
		} catch (SAXException ex) {
			throw new CoreSchemaException("Cannot read core schema " + source, ex);
		} catch (IOException ex) {
			throw new CoreSchemaException("Cannot read core schema " + source, ex);
		} finally {
			try {
				input.close();
			} catch (IOException ex) {
				LOG.warn("Cannot close core schema " + source, ex);
			}
		}

		final BpelRegistry registry = BPELlb.getInstance();
		final List problems = new LinkedList();
		final List structures = new LinkedList();
		declareTypes(root, registry, problems, structures);
		if (!problems.isEmpty())
			throw new CoreSchemaException("Invalid core schema " + source + ": " + problems);
		documents.add(root);
	}

	/**
	 * @return the document elements of the loaded core-schema documents
	 */
	synchronized List getDocuments() {
		return new ArrayList(documents);
	}

	/**
	 * Registers the types declared by the given documents.
	 * 
	 * @param roots document elements
	 * @param registry the type registry
	 * @param problems receives a description of each invalid declaration
	 */
	static void registerTypes(List roots, BpelRegistry registry, List problems) {
		final List structures = new LinkedList();
		for (Iterator i = roots.iterator(); i.hasNext();) {
			declareTypes((Element) i.next(), registry, problems, structures);
		}
		resolveFields(structures, registry, problems);
	}

	/**
	 * Registers the types a document declares; the fields of its structures
	 * are left to {@link #resolveFields(List, BpelRegistry, List)}.
	 */
	private static void declareTypes(Element root, BpelRegistry registry, List problems,
			List structures) {
		final NodeList declarations = root.getElementsByTagNameNS(TYPES_NAMESPACE, "*");
		for (int i = 0; i < declarations.getLength(); i++) {
			final Element declaration = (Element) declarations.item(i);
			final String kind = declaration.getLocalName();
			if (FIELD.equals(kind))
				continue;

			final String name = declaration.getAttribute(NAME);
			if (name.length() == 0) {
				problems.add("A " + kind + " declaration has no name");
				continue;
			}
			final QName qname = BPELlb.resolveQName(name, root);

			if (TYPE.equals(kind)) {
				final String className = declaration.getAttribute(CLASS);
				if (className.length() == 0) {
					problems.add("The " + kind + " " + qname + " has no class");
					continue;
				}
				registerClassType(registry, qname, new BpelNamedValue(className));
			} else if (STRUCTURE.equals(kind) || OBJECT.equals(kind)) {
				final String className = declaration.getAttribute(CLASS);
				if (OBJECT.equals(kind) && className.length() == 0) {
					problems.add("The " + kind + " " + qname + " has no class");
					continue;
				}
				final List fields = fields(declaration);
				// field names are split from the type name at its first separator
				if (name.indexOf(SEPARATOR) >= 0 && (STRUCTURE.equals(kind) || !fields.isEmpty())) {
					problems.add("The " + kind + " name " + qname + " must not contain '" + SEPARATOR + "'");
					continue;
				}
				final String[] fieldNames = new String[fields.size()];
				boolean valid = true;
				for (int f = 0; f < fieldNames.length; f++) {
					fieldNames[f] = ((Element) fields.get(f)).getAttribute(NAME);
					if (fieldNames[f].length() == 0 || fieldNames[f].indexOf(SEPARATOR) >= 0
							|| Arrays.asList(fieldNames).subList(0, f).contains(fieldNames[f])) {
						problems.add("Invalid field name '" + fieldNames[f] + "' in " + kind + " " + qname);
						valid = false;
					}
				}
				if (valid) {
					if (STRUCTURE.equals(kind))
						registry.put(qname, new StructureType(qname, fieldNames));
					else
						registerClassType(registry, qname, new ObjectType(className, qname, fieldNames));
					structures.add(declaration);
				}
			} else {
				problems.add("Unknown type declaration " + kind + " " + qname);
			}
		}
	}

	/**
	 * Registers a type with a Java class, also under the Java type name of its
	 * class unless that name is taken.
	 */
	private static void registerClassType(BpelRegistry registry, QName qname, BpelNamedValue type) {
		registry.put(qname, type);
		final QName javaName = JavaTypeNames.getInstance().getTypeName(type.getValue());
		if (null == registry.get(javaName))
			registry.put(javaName, type);
	}

	/**
	 * Registers the type of each field of the given structures under
	 * <code>{namespace}structure.field</code>.
	 */
	private static void resolveFields(List structures, BpelRegistry registry, List problems) {
		for (Iterator i = structures.iterator(); i.hasNext();) {
			final Element structure = (Element) i.next();
			final Element root = structure.getOwnerDocument().getDocumentElement();
			final QName qname = BPELlb.resolveQName(structure.getAttribute(NAME), root);
			for (Iterator f = fields(structure).iterator(); f.hasNext();) {
				final Element field = (Element) f.next();
				final String fieldName = field.getAttribute(NAME);
				final String typeName = field.getAttribute(TYPE);
				if (typeName.length() == 0) {
					problems.add("Field " + fieldName + " of structure " + qname + " has no type");
					continue;
				}
				final QName typeQName = BPELlb.resolveQName(typeName, root);
				final BpelNamed type = registry.get(typeQName);
				if (null == type) {
					problems.add("Unknown type " + typeQName + " of field " + fieldName
							+ " in structure " + qname);
					continue;
				}
				registry.put(QName.valueOf(qname.toString() + SEPARATOR + fieldName), type);
			}
		}
	}

	/**
	 * @return the field elements of a structure, in document order
	 */
	private static List fields(Element structure) {
		final List fields = new ArrayList();
		for (Node node = structure.getFirstChild(); null != node; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE
					&& TYPES_NAMESPACE.equals(node.getNamespaceURI())
					&& FIELD.equals(node.getLocalName()))
				fields.add(node);
		}
		return fields;
	}

	/**
	 * A Java object type, such as a SOOF event (kind 5). Like a simple value it
	 * is named by its Java class; the bean properties that processes assign or
	 * read are declared as its fields, named <code>{namespace}object.field</code>.
	 */
	static final class ObjectType extends BpelNamedValue
	{
		private static final long serialVersionUID = -2199315727415960245L;

		private final QName name;

		private final QName[] qnames;

		ObjectType(String className, QName name, String[] fieldNames) {
			super(className);
			this.name = name;
			qnames = new StructureType(name, fieldNames).getAliases();
		}

		/**
		 * @return the declared name, which its field names start with
		 */
		public QName toQName() {
			return name;
		}

		/**
		 * @return 5, the kind of a Java object
		 */
		public int getKind() {
			return 5;
		}

		/**
		 * @return the declared fields, or null when there are none
		 */
		public QName[] getAliases() {
			return qnames.length == 0 ? null : qnames;
		}
	}

	/**
	 * A structure (kind 1): like the operations of a portType, its aliases name
	 * its fields as <code>{namespace}structure.field</code>, in declaration order.
	 */
	static final class StructureType extends BPELcb
	{
		private static final long serialVersionUID = 2810478120385264471L;

		StructureType(QName name, String[] fieldNames) {
			super(name, fieldNames);
		}

		/**
		 * @return 1, the kind of a structure
		 */
		public int getKind() {
			return 1;
		}
	}

}
