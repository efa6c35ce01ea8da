package net.brivibex.ace.bpel.process;

import net.brivibex.ace.bpel.variables.VariableStore;
import net.brivibex.ace.bpel.variables.AssignmentEvaluator;
import net.brivibex.ace.soof.api.SoofEventInterface;

/**
 * A public interface to the context in which an BPEL process executes. The
 * context information is passed to an <code>execute</code> method of a
 * process step.
 */
public interface ProcessContext {

    Object getAttribute(String attributeName);

    /**
     * Set the value associated with an attribute in the <code>ProcessContext</code>.
     * 
     * @param attributeName the name of the attribute whose value is to be set.
     * @param attributeValue new value to be associated with the named attribute.
     * @return <b>true</b> if the new value is associated with the named attribute
     * otherwise <b>false</b>.
     */
    boolean setAttribute(String attributeName, Object attributeValue);

    /**
     * Remove the value associated with an attribute.
     * 
     * @param attributeName the name of the attribute to remove.
     * @return <b>true</b> if a non-null value was removed otherwise <b>false</b>.
     */
    boolean removeAttribute(String attributeName);

    boolean hasAttribute(String attributeName);

    /**
     * Get a reference to the BPEL variables associated with a BPEL process.
     * 
     * @return a reference to the BPEL variable container.
     */
    AssignmentEvaluator getVariables();

    VariableStore getContextRegistry();

    void sendEvent(SoofEventInterface event);
}
