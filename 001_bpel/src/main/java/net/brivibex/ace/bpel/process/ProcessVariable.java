package net.brivibex.ace.bpel.process;

import java.util.Set;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;

/**
 * An interface implemented by objects that provide access to the value and type
 * information for a variable defined in a BPEL process.
 * <p>
 * <b>Warning: circularities in a variable type can cause a recursion loop when
 * the property hierarchy is constructed.</b>
 */
public interface ProcessVariable {

    /**
     * Get the type information for a sub-variable or element of a complex type
     * whose hierarchical name is <code>propertyName</code>.
     * 
     * @param propertyName the name of the property for which the type
     *            information is required.
     * @return the type information for the property whose name is
     *         <code>propertyName</code> or <b>null</b> if there is no such property
     *         associated with this variable.
     */
    BpelNamed getType(String propertyName);

    /**
     * Get the value associated with a property of this variable whose
     * hierarchical name is <code>propertyName</code>.
     * 
     * @param scope the scope associated with this operation.
     * @param propertyName the name of the property containing the
     *            required value.
     * @return the value of the property whose name is <code>propertyName</code>.
     */
    Object getValue(BpelVariables scope, String propertyName) throws BpelException;

    /**
     * Get the WS-BPEL variable name to which this object relates.
     * 
     * @return the name of this process variable.
     */
    String getName();

    /**
     * Get the BPEL type associated with this variable.
     * 
     * @return the type information for this process variable.
     */
    BpelNamed getType();

    /**
     * Set the value associated with a property of this variable whose
     * hierarchical name is <code>propertyName</code>.
     * 
     * @param scope the scope associated with this operation.
     * @param propertyName the name of the property to which
     *            <code>value</code> applies.
     * @param value the new value.
     */
    void setValue(BpelVariables scope, String propertyName, Object value) throws BpelException;

    /**
     * Get a set containing the hierarchical names of all the properties
     * associated with this variable.
     * 
     * @return an unmodifiable set containing hierarchical names of all property
     *         names associated with this variable or the empty set if this
     *         variable has no properties.
     */
    Set getPropertyNames();

    /**
     * Determine if the value held by this process variable has been modified.
     * Note: this flag is initialised to false when an instance of a process
     * variable is created.
     * 
     * @return true if the value held by the variable has been changed otherwise
     *         false.
     */
    boolean isModified();

    /**
     * Set the modified flag of this variable to true. Applications using the
     * <code>setValue</code> method never need to use this method.
     */
    void markModified();
}
