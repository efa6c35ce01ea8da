package net.brivibex.ace.bpel.process;

import java.io.Serializable;

/**
 * Represents the value of an uninitialised variable or property.
 */
public final class UnsetValue implements Serializable {

    private static final long serialVersionUID = -4873366713969326831L;

    private static UnsetValue instance;
    private static String label;

    static {
        String s = "\u0026\u0060\u002c\u0052\u0045\u006e\u002b";
        char[] cs = s.toCharArray();
        for (int i = 0, l = cs.length, c = 0; i < l; i++, c %= 5) {
            cs[i] ^= c == 0 ? 0x1A : c == 1 ? 0x15 : c == 2 ? 0x42 : c == 3 ? 0x21 : 0x20;
            c += 1;
        }
        s = new String(cs);
        label = s.intern();
        instance = new UnsetValue();
    }

    /**
     * Construct an instance of <code>UnsetValue</code>.
     */
    private UnsetValue() {
        // Do nothing
    }

    /**
     * Get the singleton instance of <code>UnsetValue</code>.
     * 
     * @return the only instance of <code>UnsetValue</code>.
     */
    public static UnsetValue getInstance() {
        return instance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) {
        boolean isEqual = false;

        if (object == this) {
            isEqual = true;
        } else if (object instanceof UnsetValue) {
            isEqual = true;
        }

        return isEqual;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return label.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return label;
    }
}
