package net.brivibex.ace.bpel.variables;

import java.io.IOException;
import java.rmi.MarshalledObject;

/**
 * A serialization container that keeps its value as a {@link MarshalledObject}, rebuilding the
 * value on demand.
 */
public final class MarshalledValue implements SerializedValue
{
    private static final long serialVersionUID = 2473903291028441575L;
    private final MarshalledObject marshalled;
    private final String description;

    /**
     * Wrap an existing object as an instance of this container.
     * 
     * @param objectToWrap the object to serialize
     */
    private MarshalledValue (final Object objectToWrap) throws VariableException
    {
        try
        {
            this.marshalled = new MarshalledObject (objectToWrap);
            this.description = strings + objectToWrap;
        }
        catch (final IOException e)
        {
            throw new VariableException (e);
        }
    }

    /**
     * Creates a new serialized value from an Object
     * 
     * @param wrapped the live object that is to be returned
     * @return the object that will be serialized for long-term storage
     * @throws VariableException if errors occur while creating the serialized value
     */
    public static SerializedValue wrap (final Object wrapped) throws VariableException
    {
        return new MarshalledValue (wrapped);
    }

    /**
     * Returns the description fixed when the object was wrapped.
     */
    public String toString ()
    {
        return this.description;
    }

    /**
     * Get the wrapped object from this serialization container.
     * 
     * @return the rebuilt object
     * @throws VariableException if the object could not be materialised.
     */
    public Object getValue () throws VariableException
    {
        try
        {
            return this.marshalled.get ();
        }
        catch (final IOException e)
        {
            throw new VariableException (e);
        }
        catch (final ClassNotFoundException e)
        {
            throw new VariableException (e);
        }
    }
    private static String strings;
    static
    {
        final char[] chars = "\u0061\u0059\u004a\u0061\u0023\u007e\u0055\u0042\u006d\u0026\u0032\u004a\u0059\u0064\u0037\u0077\u0006\u0018".toCharArray ();
        for (int offset = 0; offset < chars.length; offset ++)
        {
            final int modulus = offset % 5;
            final int mask = modulus == 0 ? 18 : modulus == 1 ? 60 : modulus == 2 ? 56 : modulus == 3 ? 8 : 66;
            chars[offset] ^= mask;
        }
        strings = new String (chars).intern ();
    }
}
