package net.brivibex.ace.bpel.variables;

import java.util.List;
import java.util.Map;

/**
 * Creates objects for insertion into variables through their no-argument constructor,
 * binding values to them through a BeanPropertyCopier.
 */
public class BeanVariableFactory implements VariableFactory
{
    private PropertyCopier delegate = new BeanPropertyCopier ();

    /** Create a new factory */
    public BeanVariableFactory ()
    {
        super ();
    }
    
    public Object create (final String className, final Map variableBindings, final List constructionArgs) 
    throws VariableOperationException
    {
        try
        {
            final Object instance = create (className, constructionArgs);
            this.delegate.copyProperties (instance, variableBindings);
            return instance;
        }
        catch (final VariableSetException e)
        {
            throw new VariableOperationException (BeanVariableFactory.strings[0], e);
        }
    }

    public Object create (final String className, final List constructionArgs) 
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

    public Object create (final String className, final Object bind, final List constructionArgs) 
    throws VariableOperationException
    {
        try
        {
            final Object instance = create (className, constructionArgs);
            this.delegate.copyProperties (instance, bind);
            return instance;
        }
        catch (final VariableSetException e)
        {
            throw new VariableOperationException (BeanVariableFactory.strings[0], e);
        }
    }
    
    private static String[] strings;
    
    static
    {
        String[] values = new String[2];
        values[0] = decode ("\u0011\u0069\u0000\u0020\u0025\u0026\u0028\u000c\u0027\u0024\u0036\u0028\u0018\u002f\u0026\u0027\u006d\u001d\u006e\u003e\u003d\u0028\u001a\u0026\u002f\u0072\u0066\u000b\u0039\u006a\u003d\u006a\u0004\u002b\u0029\u0026");
        values[1] = decode ("\u0011\u0064\u000f\u003d\u0039\u0072\u0066\u0001\u003a\u006a\u0034\u0067\u001b\u0020\u002e\u0068\u0028");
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
