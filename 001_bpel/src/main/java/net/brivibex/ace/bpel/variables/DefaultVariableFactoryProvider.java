package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.exceptions.OrchestrationException;

/**
 * Default provider: a {@link EventVariableFactory} for classes assignable to the configured class,
 * a {@link BeanVariableFactory} for all others.
 */
class DefaultVariableFactoryProvider extends VariableFactoryProvider
{
    public VariableFactory getFactory (String className)
    {
        int count = EventVariableFactory.BPELc;
        Class clazz;
        try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
        
        // Classes assignable to the configured class are built through their constructor
        if ((factoryClass == null ? (factoryClass = loadClass (strings)) : factoryClass).isAssignableFrom (clazz))
        {
            return new EventVariableFactory ();
        }
        
        final BeanVariableFactory factory = new BeanVariableFactory ();
        if (OrchestrationException.flag)
        {
            count ++;
            EventVariableFactory.BPELc = count;
        }
        return factory;
    }
    
    private static String strings;
    static
    {
        final char[] chars = "\u0043\u0031\u0005\u007c\u005f\u005f\u003d\u0007\u003b\u005f\u0048\u002c\u005f\u0033\u005e\u0048\u007a\u0002\u003d\u0052\u004b\u007a\u0010\"\u0054\u0003\u0007\u001e\u003d\u005b\u0068\"\u0014\u003c\u0049".toCharArray ();
        for (int offset = 0; offset < chars.length; offset ++)
        {
            final int modulus = offset % 5;
            final int mask = modulus == 0 ? 45 : modulus == 1 ? 84 : modulus == 2 ? 113 : modulus == 3 ? 82 : 61;
            chars[offset] ^= mask;
        }
        strings = new String (chars).intern ();
    }
    
}
