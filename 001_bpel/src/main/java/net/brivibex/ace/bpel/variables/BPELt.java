package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.exceptions.OrchestrationException;

/**
 * Default provider: a {@link BPELv} for classes assignable to the configured class,
 * a {@link BPELr} for all others.
 */
class BPELt extends BPELs
{
    public BPELu BPELa (String className)
    {
        int count = BPELv.BPELc;
        Class clazz;
        try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
        
        // Classes assignable to the configured class are built through their constructor
        if ((factoryClass == null ? (factoryClass = loadClass (strings)) : factoryClass).isAssignableFrom (clazz))
        {
            return new BPELv ();
        }
        
        final BPELr factory = new BPELr ();
        if (OrchestrationException.flag)
        {
            count ++;
            BPELv.BPELc = count;
        }
        return factory;
    }
    
    private static String strings;
    static
    {
        final char[] chars = "".toCharArray ();
        for (int offset = 0; offset < chars.length; offset ++)
        {
            final int modulus = offset % 5;
            final int mask = modulus == 0 ? 45 : modulus == 1 ? 84 : modulus == 2 ? 113 : modulus == 3 ? 82 : 61;
            chars[offset] ^= mask;
        }
        strings = new String (chars).intern ();
    }
    
}
