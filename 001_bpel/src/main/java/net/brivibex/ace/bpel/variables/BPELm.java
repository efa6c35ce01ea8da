package net.brivibex.ace.bpel.variables;

import java.io.Serializable;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.compiler.JavaTypeNames;

import org.apache.log4j.Logger;

/**
 * Compares the types of variable values. Objects may be assigned to anything their class is
 * assignable to, rather than just to exactly the type they happen to be.
 */
public class BPELm implements VariableMatcher, Serializable
{
    private static final long serialVersionUID = -1877698211642101346L;
    private static final Logger log;
    private final transient BpelRegistry registry;

    /** Create a new comparator using the type registry located through the controller */
    public BPELm ()
    {
        final net.brivibex.ace.bpel.schema.BpelProcessTree compiler = (net.brivibex.ace.bpel.schema.BpelProcessTree) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute (strings[6]);
        if (null == compiler)
        {
            final IllegalStateException cause = new IllegalStateException (strings[5]);
            log.error (strings[1], cause);
            throw cause;
        }

        final BpelRegistry types = compiler.getTypeRegistry ();
        if (null == types)
        {
            final IllegalStateException cause = new IllegalStateException (strings[2]);
            log.error (strings[1], cause);
            throw cause;
        }

        this.registry = types;
    }

    /**
     * Create a comparator that resolves types in the given registry.
     * 
     * @param context the registry to use to resolve types.
     */
    public BPELm (final BpelRegistry context)
    {
        if (null == context)
        {
            final IllegalArgumentException cause = new IllegalArgumentException (strings[2]);
            log.error (strings[1], cause);
            throw cause;
        }
        this.registry = context;
    }

    /**
     * Check whether an object of one class can be assigned to a variable of another.
     * 
     * @param requestedType should be a class, or interface that might be assignable by the instance of the other.
     * @param providedType the type of an object instance to check it can be assigned to the other
     * 
     * @return whether one class can be related to another
     */
    public boolean BPELa (final Class requestedType, final Class providedType)
    {
        if (requestedType.equals (providedType)) 
            return true;

        if ((firstClass == null ? (firstClass = loadClass (strings[4])) : firstClass).isAssignableFrom (requestedType)
            && (secondClass == null ? (secondClass = loadClass (strings[3])) : secondClass).isAssignableFrom (providedType))
            return true;

        return requestedType.isAssignableFrom (providedType);
    }

    /**
     * Maps from a qualified name to a named type in the registry, and then to a class, in order to
     * determine whether an object of the given {@link Class} matches the type defined by the {@link QName}.
     * 
     * @param typeName the QName of the type
     * @param classType the class that has been provided, to check whether the names are equivalent
     * 
     * @return true, if the types are compatible, false otherwise
     */
    public boolean accepts (final QName typeName, final Class classType)
    {
        // This type name accepts any class.
        if (JavaTypeNames.OBJECT.equals (typeName)) 
            return true;

        // Refer to the registry to map to the proper class for performing an evaluation
        final BpelNamed namedType = getRegistry ().get (typeName);
        if (null == namedType) 
            return false;
        final String requiredType = namedType.getValue ();
        if (classType.getName ().equals (requiredType)) 
            return true;

        // Look for assignment compatibility if the types are not identical
        final Class required;
        try
        {
            required = Class.forName (requiredType);
        }
        catch (final ClassNotFoundException e)
        {
            log.error (strings[0] + requiredType, e);
            return false;
        }

        return BPELa (required, classType);
    }

    /**
     * Check whether two type names are equal, or the required one accepts any type.
     * 
     * @param requiredType the type required by a variable
     * @param providedType the type provided by another variable
     * 
     * @return true, if the providedType can be safely assigned to the required variable.
     */
    private boolean compareNames (final QName requiredType, final QName providedType)
    {
        if (requiredType.equals (providedType)) 
            return true;

        if (requiredType.equals (JavaTypeNames.OBJECT))
        {
            return true;
        }

        final BpelRegistry registry = getRegistry ();

        if (null == registry.get (requiredType))
        { // we can't find the required type
            if (log.isDebugEnabled ()) 
                log.debug (strings[7] + requiredType);
            return false;
        }

        if (null == registry.get (providedType))
        { // we can't find the provided type
            if (log.isDebugEnabled ()) 
                log.debug (strings[8] + providedType);
            return false;

        }

        return false;
    }

    /**
     * Check whether two class names are compatible, by loading the named classes and checking
     * whether they are assignment compatible.
     * 
     * @param requiredTypeName the name of the class of objects that can be assigned to the variable
     * @param providedTypeName the name of the class of objects that is being assigned to the variable
     * 
     * @return true, if the names are identical or the classes can be safely assigned
     */
    public boolean compareClassNames (final String requiredTypeName, final String providedTypeName)
    {
        // Two missing names match
        if ((null == requiredTypeName) && (null == providedTypeName)) 
            return true;

        // Only one of the names is missing
        if ((null == requiredTypeName) || (null == providedTypeName)) 
            return false;

        if (requiredTypeName.equals (providedTypeName)) 
            return true;

        // Look for assignment compatibility if comparing java type names
        try
        {
            final Class required = Class.forName (requiredTypeName);
            final Class provided = Class.forName (providedTypeName);
            
            return BPELa (required, provided);
        }
        catch (final ClassNotFoundException e)
        {
            log.error (strings[0] + requiredTypeName + strings[9] + providedTypeName, e);
            return false;
        }
    }

    /**
     * Compare two type definitions and decide whether a value of the provided one can be assigned to the receiver.
     * 
     * @param receiver the type that receives the value
     * @param provider the type that provides the value
     * 
     * @return true, if the types are equal or compatible by class or class name
     */
    public boolean accepts (final BpelNamed receiver, final BpelNamed provider)
    {
        if (receiver.equals (provider)) 
            return true;

        if (compareNames (receiver.toQName (), provider.toQName ())) 
            return true;

        if (compareClassNames (receiver.getValue (), provider.getValue ())) 
            return true;

        return false;
    }

    /**
     * @return Returns the registry.
     */
    BpelRegistry getRegistry ()
    {
        return this.registry;
    }

    /** A deserialized comparator looks its registry up through the controller again */
    private Object readResolve ()
    {
        return new BPELm ();
    }
    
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
    static Class loggerClass;
    static Class firstClass;
    static Class secondClass;

    static
    {
        log = Logger.getLogger (loggerClass == null ? (loggerClass = loadClass (decode (toChars ("\u0072\u007d\u0034\u003b\u0054\u006e\u0071\u0036\u007c\u0054\u0079\u0060\u006e\u0074\u0055\u0079\u0036\"\u0065\u0053\u0070\u0036\u0036\u0074\u0044\u0075\u0079\"\u0079\u0053\u006f\u0036\u0002\u0045\u0073\u0050\u0075")))) : loggerClass);
    }
    private static String[] strings = {
            decode (toChars ("\u005f\u0074\u0021\u0066\u0045\u003c\u0076\u002f\u0061\u0016\u007a\u0077\u0035\u007b\u0052\u0026\u0038")),
            decode (toChars ("\u005f\u0079\u002e\u007b\u0059\u0068\u0038\u0023\u0067\u0053\u007d\u006c\u0025\u0035\u0042\u0074\u007d\u0060\u0061\u004f\u006c\u007d\u0060\u0076\u0059\u0071\u0068\u0021\u0067\u0057\u0068\u0077\u0032")),
            decode (toChars ("\u0052\u0077\u0060\u0061\u004f\u006c\u007d\u0060\u0067\u0053\u007b\u0071\u0033\u0061\u0044\u0065\u0038\u0021\u0063\u0057\u0075\u0074\u0021\u0077\u005a\u0079")),
            decode (toChars ("\u0076\u0079\u0036\u0074\u0018\u0070\u0079\u002e\u0072\u0018\u0058\u0077\u0035\u0077\u005a\u0079")),
            decode (toChars ("\u0076\u0079\u0036\u0074\u0018\u0070\u0079\u002e\u0072\u0018\u0052\u006d\u002d\u0077\u0053\u006e")),
            decode (toChars ("\u0052\u0077\u0060\u0057\u0066\u0059\u0054\u0060\u0065\u0044\u0073\u007b\u0025\u0066\u0045\u003c\u006c\u0032\u0070\u0053\u003c\u006a\u0025\u0072\u005f\u006f\u006c\u0025\u0067\u0053\u0078")), decode (toChars ("\u0072\u007d\u0034\u003b\u0054\u006e\u0071\u0036\u007c\u0054\u0079\u0060\u006e\u0074\u0055\u0079\u0036\"\u0065\u0053\u0070\u0036\u0030\u0067\u0059\u007f\u007d\u0033\u0066\u0062\u006e\u007d\u0025")), decode (toChars ("\u004e\u007d\u0031\u0060\u005f\u006e\u007d\u0024\u0035\u0042\u0065\u0068\u0025\u0035\u0058\u0073\u006c\u0060\u0067\u0053\u007b\u0071\u0033\u0061\u0053\u006e\u007d\u0024\u002f\u0016")),
            decode (toChars ("\u004c\u006a\u002f\u0063\u005f\u0078\u007d\u0024\u0035\u0042\u0065\u0068\u0025\u0035\u0058\u0073\u006c\u0060\u0067\u0053\u007b\u0071\u0033\u0061\u0053\u006e\u007d\u0024\u002f\u0016")),
            decode (toChars ("\u003c\u0077\u0032\u0035"))};

    /** @return the characters of the given string, a single character being pre-masked with 0x36 */
    private static char[] toChars (final String string)
    {
        final char[] chars = string.toCharArray ();

        if (chars.length < 2)
        {
            chars[0] ^= 0x36;
        }

        return chars;
    }

    /** Removes the XOR mask from an embedded string */
    private static String decode (final char[] data)
    {
        int offset = 0;

        for (int length = data.length; length > offset; offset ++)
        {
            int modulus = offset % 5;
            final int mask = modulus == 0 ? 28 : modulus == 1 ? 24 : modulus == 2 ? 64 : modulus == 3 ? 21 : 54;
            data[offset] ^= mask;
        }

        return new String (data).intern ();
    }
}
