package net.brivibex.ace.bpel.variables;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Provides methods for copying bean values.
 */
public class BeanPropertyCopier implements PropertyCopier, Serializable
{
    private static final long serialVersionUID = -2496980971158768921L;
    static Class cachedClass;

    
    private static String[] strings = {decodeString("\u0078\u004c\u003e\u002a\u0061\u007e\u004c\u0026\u002c\u0061\u005d\u004f\"\u002e\u002c\u0066".toCharArray())
    , decodeString("\u0041\u0042\u003d\u0039\u002c\u0077\r\u0029\u0025\u002b\u0032\u0049\u002d\u0038\u003b\u007b\u0043\u0029\u003f\u0026\u007d\u0043\u0068\u0029\u002a\u0073\u0043\u003b\u006b\"\u0067\u005e\u003c\u006b\u002d\u0077\r\u0027\u002d\u006f\u0066\u0045\u002d\u006b\u003c\u0073\u0040\u002d\u006b\u002c\u007e\u004c\u003b\u0038".toCharArray())
    , decodeString("\u0051\u004c\u0026\u0025\u0020\u0066\r\u002b\u0024\u003f\u006b\r\u003c\u0023\u002a\u0032\u005d\u003a\u0024\u003f\u0077\u005f\u003c\"\u002a\u0061\r\u0027\u002d\u006f\u0073\r\u002a\u002e\u002e\u007c".toCharArray())
    , decodeString("\u0051\u004c\u0026\u0025\u0020\u0066\r\u002b\u0024\u003f\u006b\r\u0038\u0039\u0020\u0062\u0048\u003a\u003f\u0026\u0077\u005e\u0068\u002d\u003d\u007d\u0040\u0068\u002a\u006f\u007f\u004c\u0038".toCharArray())};
    
    private final transient Class stopClass;

    public BeanPropertyCopier()
    {
        this(cachedClass == null ? cachedClass = loadClass(strings[0]) : cachedClass);
    }
    
    protected BeanPropertyCopier(Class clazz)
    {
        stopClass = clazz;
    }

    /**
     * Copy the values of the named properties from the values in the map into properties on the
     * destination bean.
     *
     * @param dest the bean to copy properties to
     * @param src a map with keys equal to the names of the properties on the dest bean, and
     * values of the correct types to copy to those properties
     */
    public void copyProperties(Object dest, Map src)  throws VariableSetException
    {
        if (null == src)
        {
            return;
        }
        PropertyDescriptor[] returnableProperties = null;
        Object result = null;
        try
        {
            // gets each property descriptor from destination bean
            returnableProperties = Introspector.getBeanInfo(dest.getClass(), stopClass)
                                          .getPropertyDescriptors();
            for (int i = 0; i < returnableProperties.length; i++)
            {
                // Gets the value for that property from the map
                // A null value is skipped
                result = src.get(returnableProperties[i].getName());
                if (result != null)
                {
                    Method writer = returnableProperties[i].getWriteMethod();
                    if (null != writer)
                    {
                        writer.invoke(dest, result);
                    }
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            throw new VariableSetException(strings[3], e);
        }
        catch (IntrospectionException e)
        {
            throw new VariableSetException(strings[3], e);
        }
        catch (IllegalAccessException e)
        {
            throw new VariableSetException(strings[3], e);
        }
        catch (InvocationTargetException e)
        {
            throw new VariableSetException(strings[3], e);
        }
    }

    /**
     * Copy the properties from a bean to another bean.  Both beans must be of the same class.
     *
     * @param dest the bean to copy properties to
     * @param src the bean to copy properties from
     */
    public void copyProperties(Object dest, Object src)  throws VariableSetException
    {
        if (!src.getClass().equals(dest.getClass()))
        {
            throw new VariableSetException(strings[1], null);
        }
        PropertyDescriptor[] returnableProperties = null;
        Object result = null;
        try
        {
            // gets each property descriptor from source bean
            returnableProperties = Introspector.getBeanInfo(src.getClass(), stopClass)
                                          .getPropertyDescriptors();
            for (int i = 0; i < returnableProperties.length; i++)
            {
                Method reader = returnableProperties[i].getReadMethod();
                // Reads the value of that property from the source bean
                // A null value, or a property without a reader, is skipped
                result = (null == reader) ? null : reader.invoke(src, null);
                if (result != null)
                {
                    Method writer = returnableProperties[i].getWriteMethod();
                    if (null != writer)
                    {
                        writer.invoke(dest, result);
                    }
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            throw new VariableSetException(strings[2], e);
        }
        catch (IntrospectionException e)
        {
            throw new VariableSetException(strings[2], e);
        }
        catch (IllegalAccessException e)
        {
            throw new VariableSetException(strings[2], e);
        }
        catch (InvocationTargetException e)
        {
            throw new VariableSetException(strings[2], e);
        }
    }
    

    /**
     * Used to locate classes at runtime.
     * @param className The fully qualified name of the class.
     * @throws NoClassDefFoundError
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(cnfe);
            throw error;
        }
    }

    // Decodes an encoded string literal
    private static String decodeString(char ac[])
    {
        char ac1[] = ac;
        int j = ac1.length;
        for(int i = 0; j > i; i++)
        {
            char c = ac1[i];
            switch(i % 5)
            {
            case 0:
                c ^= 0x12;
                break;

            case 1:
                c ^= 0x2d;
                break;

            case 2:
                c ^= 0x48;
                break;

            case 3:
                c ^= 0x4b;
                break;

            default:
                c ^= 0x4f;
                break;
            }
            ac1[i] = c;
        }

        return (new String(ac1)).intern();
    }
}
