package net.brivibex.ace.bpel.variables;

import java.io.Serializable;

/**
 * Defines the behavior of an object that contains a serialized variable value. The real data value
 * can be obtained through a call to {@link SerializedValue#getValue()}.
 */
public interface SerializedValue extends Serializable
{
    /**
     * Obtain the actual object wrapped by this serialized value.
     * 
     * @return the object that was serialized.
     * @throws VariableException if the object could not be accessed or rebuilt.
     */
    public Object getValue () throws VariableException;
}
