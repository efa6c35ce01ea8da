package net.brivibex.ace.bpel.variables;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import net.brivibex.ace.bpel.exceptions.OrchestrationException;

/**
 * Creates variable values through a public constructor taking a single argument,
 * binding further values to them through a DefaultBeanPropertyCopier.
 */
public class EventVariableFactory implements VariableFactory
{
    private PropertyCopier delegate = new DefaultBeanPropertyCopier ();

    /** Create a new factory */
    public EventVariableFactory ()
    {
        super ();
    }

    public Object create (final String className, final Map variableBindings, final List constructionArgs) 
    throws VariableOperationException
    {
        try
        {
            final Object instance = create (className, constructionArgs);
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
            throw new VariableOperationException (strings[0] + className, e);
        }
    }
    
    public Object create (final String className, final List constructionArgs) 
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
        values[0] = decode ("\u0018\u0068\u006a\u0034\u0042\u002f\u0029\u0066\u0033\u0043\u003f\u0029\u0072\u003b\u0041\u002e\u006c\u0077\u007a\u0059\u0034\u0029\u0070\u0032\u0048\u007b\u0067\u0061\u002d\r\u0034\u006b\u006e\u003f\u004e\u002f\u0029\u006b\u003c\r\u0038\u0065\u0065\u0029\u005e\u007b");
        values[1] = decode ("\u001e\u0071\u0074\u003f\u004e\u002f\u006c\u0060\u007a\u004c\u002f\u0029\u0069\u0035\u005e\u002f\u0029\u006b\u0034\u0048\u007b\u006a\u006b\u0034\u005e\u002f\u007b\u0071\u0039\u0059\u0032\u0066\u006a\u007a\u004c\u0029\u006e\u0071\u0037\u0048\u0035\u007d\u003e\u007a");
        values[2] = decode ("\u0018\u0065\u0065\u0029\u005e\u007b\u0067\u006b\u002e\r\u003d\u0066\u0071\u0034\u0049\u0061\u0029");
        values[3] = decode ("\u0035\u006c\u0070\u0074\u004f\u0029\u0060\u0072\u0033\u004f\u003e\u0071\u002a\u003b\u004e\u003e\u0027\u0077\u0035\u0042\u003d\u0027\u0065\u002a\u0044\u0075\u005a\u006b\u0035\u004b\u0008\u006c\u0076\u002c\u0041\u003e\u007d\u004d\u0034\u0059\u003e\u007b\u0062\u003b\u004e\u003e");
        values[4] = decode ("\u0015\u0066\u0024\u002a\u0058\u0039\u0065\u006d\u0039\r\u0038\u0066\u006a\u0029\u0059\u0029\u007c\u0067\u002e\u0042\u0029\u0029\u0070\u003b\u0046\u0032\u0067\u0063\u007a\u004c\u007b\u007a\u006d\u0034\u004a\u0037\u006c\u0024\u0009\u0042\u0034\u006f\u0057\u003f\u005f\u002d\u0065\u0061\u002e\u0064\u0035\u007d\u0061\u0028\u004b\u003a\u006a\u0061\u007a\u004c\u0029\u006e\u0071\u0037\u0048\u0035\u007d");
        values[5] = decode ("\u0035\u006c\u0070\u0074\u004f\u0029\u0060\u0072\u0033\u004f\u003e\u0071\u002a\u003b\u004e\u003e\u0027\u0066\u002a\u0048\u0037\u0027\u0077\u003f\u005f\u002d\u0065\u0061\u002e");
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
