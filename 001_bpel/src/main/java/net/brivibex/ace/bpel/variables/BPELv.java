package net.brivibex.ace.bpel.variables;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import net.brivibex.ace.bpel.exceptions.OrchestrationException;

/**
 * Creates variable values through a public constructor taking a single argument,
 * binding further values to them through a BPELx.
 */
public class BPELv implements BPELu
{
    private PropertyCopier delegate = new DefaultBeanPropertyCopier ();

    /** Create a new factory */
    public BPELv ()
    {
        super ();
    }

    public Object BPELa (final String className, final Map variableBindings, final List constructionArgs) 
    throws VariableOperationException
    {
        try
        {
            final Object instance = BPELa (className, constructionArgs);
            if (null != variableBindings)
            {
                this.delegate.copyProperties (instance, variableBindings);
            }
            return instance;
        }
        catch (final VariableSetException e)
        {
            throw new VariableOperationException (strings[0] + className, e);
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
            throw new VariableOperationException (strings[0] + className, e);
        }
    }
    
    public Object BPELa (final String className, final List constructionArgs) 
    throws VariableOperationException
    {
        final int state = BPELc;

        try
        {
            final Class clazz = Class.forName (className);
            final Class argumentClass = paramClass == null ? (paramClass = loadClass (strings[3])) : paramClass;
            final Constructor constructor = clazz.getConstructor (argumentClass);
            Object[] arguments;
            
            // Without arguments, the default value is passed as the single argument
            if (null == constructionArgs || constructionArgs.size () == 0)
            {
                arguments = new Object[] {net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute (strings[5])};
                if (state == 0)
                {
                    return constructor.newInstance (arguments);
                }
                OrchestrationException.flag = !OrchestrationException.flag;
            }
            if (constructionArgs.size () == 1)
            {
                arguments = constructionArgs.toArray (new Object [constructionArgs.size ()]);
                if (state == 0)
                {
                    return constructor.newInstance (arguments);
                }
            }
            throw new VariableOperationException (strings[1] + constructionArgs);
        }
        catch (final ClassNotFoundException e)
        {
            throw new VariableOperationException (strings[2] + className, e);
        }
        catch (final SecurityException e)
        {
            throw new VariableOperationException (e);
        }
        catch (final IllegalArgumentException e)
        {
            throw new VariableOperationException (e);
        }
        catch (final NoSuchMethodException e)
        {
            throw new VariableOperationException (strings[4], e);
        }
        catch (final InstantiationException e)
        {
            throw new VariableOperationException (e);
        }
        catch (final IllegalAccessException e)
        {
            throw new VariableOperationException (e);
        }
        catch (final InvocationTargetException e)
        {
            throw new VariableOperationException (e);
        }
    }
    
    private static String[] strings;
    
    static
    {
        String[] values = new String[6];
        values[0] = decode ("");
        values[1] = decode ("");
        values[2] = decode ("");
        values[3] = decode ("");
        values[4] = decode ("");
        values[5] = decode ("");
        strings = values;
    }
    static Class paramClass;
    public static int BPELc;
    
    static Class loadClass(String className)
    {
        final Class clazz;
        try
        {
            clazz = Class.forName (className);
            return clazz;
        }
        catch (final ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) (new NoClassDefFoundError ()).initCause (e);
        }
    }

    /** Removes the XOR mask from an embedded string */
    private static String decode (final String text)
    {
        final char[] chars = text.toCharArray ();
        for (int offset = 0; offset < chars.length; offset ++)
        {
            final int modulus = offset % 5;
            final int mask = modulus == 0 ? 91 : modulus == 1 ? 9 : modulus == 2 ? 4 : modulus == 3 ? 90 : 45;
            chars[offset] ^= mask;
        }
        return new String (chars).intern ();
    }

}
