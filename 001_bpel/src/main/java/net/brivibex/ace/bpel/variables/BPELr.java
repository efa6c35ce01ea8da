package net.brivibex.ace.bpel.variables;

import java.util.List;
import java.util.Map;

/**
 * Creates objects for insertion into variables through their no-argument constructor,
 * binding values to them through a BPELw.
 */
public class BPELr implements BPELu
{
    private PropertyCopier delegate = new BeanPropertyCopier ();

    /** Create a new factory */
    public BPELr ()
    {
        super ();
    }
    
    public Object BPELa (final String className, final Map variableBindings, final List constructionArgs) 
    throws VariableOperationException
    {
        try
        {
            final Object instance = BPELa (className, constructionArgs);
            this.delegate.copyProperties (instance, variableBindings);
            return instance;
        }
        catch (final VariableSetException e)
        {
            throw new VariableOperationException (BPELr.strings[0], e);
        }
    }

    public Object BPELa (final String className, final List constructionArgs) 
    throws VariableOperationException
    {
        final Object instance;

        try
        {
            final Class clazz = Class.forName (className);
            instance = clazz.newInstance ();
            return instance;
        }
        catch (final ClassNotFoundException e)
        {
            throw new VariableOperationException (strings[1] + className, e);
        }
        catch (final InstantiationException e)
        {
            throw new VariableOperationException (e);
        }
        catch (final IllegalAccessException e)
        {
            throw new VariableOperationException (e);
        }
    }

    public Object BPELa (final String className, final Object bind, final List constructionArgs) 
    throws VariableOperationException
    {
        try
        {
            final Object instance = BPELa (className, constructionArgs);
            this.delegate.copyProperties (instance, bind);
            return instance;
        }
        catch (final VariableSetException e)
        {
            throw new VariableOperationException (BPELr.strings[0], e);
        }
    }
    
    private static String[] strings;
    
    static
    {
        String[] values = new String[2];
        values[0] = decode ("");
        values[1] = decode ("");
        strings = values;
    }

    /** Removes the XOR mask from an embedded string */
    private static String decode (final String text)
    {
        final char[] chars = text.toCharArray ();
        for (int offset = 0; offset < chars.length; offset ++)
        {
            final int modulus = offset % 5;
            final int mask = modulus == 0 ? 82 : modulus == 1 ? 8 : modulus == 2 ? 110 : modulus == 3 ? 78 : 74;
            chars[offset] ^= mask;
        }
        return new String (chars).intern ();
    }

}
