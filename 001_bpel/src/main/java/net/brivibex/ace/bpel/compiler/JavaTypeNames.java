package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

/**
 * Names Java types: the type QName of a Java class is the class name in the
 * Java type namespace. The core schema registers the Java types under these
 * names, and every type declared with a Java class is also registered under
 * the name of its class.
 */
public final class JavaTypeNames
{
	/** Namespace of the Java type names */
	private static final String NAMESPACE = "urn:brivibex:ace:bpel:java";

	/** The type that accepts any class: java.lang.Object */
	public static final QName OBJECT = new QName(NAMESPACE, "java.lang.Object");

	private static final JavaTypeNames INSTANCE = new JavaTypeNames();

	private JavaTypeNames() {
	}

	/**
	 * @return the shared instance
	 */
	public static JavaTypeNames getInstance() {
		return INSTANCE;
	}

	/**
	 * @param className a Java class name
	 * @return the type QName of the class
	 */
	public QName getTypeName(String className) {
		return new QName(NAMESPACE, className);
	}

}
