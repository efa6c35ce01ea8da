package net.brivibex.ace.bpel.variables;

import java.io.Serializable;

/**
 * Provides methods for copying bean values.
 */
public class DefaultBeanPropertyCopier extends BeanPropertyCopier implements PropertyCopier, Serializable
{
    private static final long serialVersionUID = -355786081370839527L;
    static Class targetClass;

    
    private static String encodedClassName = decodeString("\u0074\\\u001b\u0076\u006f\u0068\u0050\u0019\u0031\u006f\u007f\u0041\u0041\u0039\u006e\u007f\u0017\u001c\u0037\u0062\u007c\u0017\u000e\u0028\u0064\u0034\u006a\u0000\u0037\u006b\u005f\u004f\n\u0036\u0079".toCharArray());
    
    public DefaultBeanPropertyCopier()
    {
        super(targetClass == null ? targetClass = loadClass(encodedClassName) : targetClass);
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
    static private String decodeString(char ac[])
    {
        char ac1[] = ac;
        int j = ac1.length;
        for(int i = 0; j > i; i++)
        {
            char c = ac1[i];
            switch(i % 5)
            {
            case 0:
                c ^= 0x1a;
                break;

            case 1:
                c ^= 0x39;
                break;

            case 2:
                c ^= 0x6f;
                break;

            case 3:
                c ^= 0x58;
                break;

            default:
                c ^= 0xd;
                break;
            }
            ac1[i] = c;
        }

        return (new String(ac1)).intern();
    }
}
