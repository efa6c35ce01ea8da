package net.brivibex.ace.bpel.variables;

import java.util.List;
import java.util.Map;

/**
 * Defines dynamic object creation of Java bean objects from their class names.
 */
public interface VariableFactory
{
    /**
     * Create an object of the named class and bind the given values to it.
     * 
     * @param className of the class that is to be instantiated.
     * @param variableBindings the values to bind to the new object
     * @param constructionArgs the arguments used to construct the object
     * 
     * @return a new java object of the specified class with its value set from 
     * the map.
     * 
     * @throws VariableOperationException if there was an issue generating the object and/or
     * initialising its attribute map.
     */
    public Object create (final String className, 
        final Map variableBindings, 
        final List constructionArgs) throws VariableOperationException;

    
    /**
     * Creates a default instance of the named class.
     * 
     * @param className
     * @param constructionArgs
     * 
     * @return the new object
     * 
     * @throws VariableOperationException
     */
    public Object create (final String className, 
        final List constructionArgs) throws VariableOperationException;

    /**
     * Creates an object of the named class and binds a single value to it.
     * 
     * @param className
     * @param boundValue
     * @param constructionArgs
     * 
     * @return the new object
     * 
     * @throws VariableOperationException
     */
    public Object create (final String className, 
        final Object boundValue, 
        final List constructionArgs) throws VariableOperationException;
}
