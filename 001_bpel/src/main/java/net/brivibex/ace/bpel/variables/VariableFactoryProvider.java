package net.brivibex.ace.bpel.variables;

/**
 * Locates the most appropriate variable factory to use for a class, either a {@link BeanVariableFactory}
 * or a {@link EventVariableFactory}.
 */
public abstract class VariableFactoryProvider
{
    /** Create a new provider */
    public VariableFactoryProvider ()
    {
        super ();
    }

    /**
     * Returns the best applicable variable factory, given the class name of the specified type.
     * 
     * @param className of the Java bean type to create
     * @return factory that provides the best means of creating objects of the required class
     */
    public abstract VariableFactory getFactory (final String className);

    /**
     * @return the default provider that is to be used.
     */
    public static VariableFactoryProvider getDefaultProvider ()
    {
        return new DefaultVariableFactoryProvider ();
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
    static Class factoryClass;
}
