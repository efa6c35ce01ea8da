package net.brivibex.ace.bpel.variables;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamed;

/**
 * Matches variable names and types.
 */
public interface VariableMatcher {

    /**
     * @param name
     *            the variable name to test
     * @param type
     *            the class to test against
     * @return <code>true</code> on a match
     */
    boolean accepts(QName name, Class type);

    /**
     * @param key
     *            the first type to test
     * @param type
     *            the second type to test
     * @return <code>true</code> on a match
     */
    boolean accepts(BpelNamed key, BpelNamed type);
}
