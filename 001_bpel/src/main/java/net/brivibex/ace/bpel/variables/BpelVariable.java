package net.brivibex.ace.bpel.variables;

import java.io.Serializable;
import java.util.StringTokenizer;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.ProcessFlags;
import net.brivibex.ace.bpel.process.BpelVariables;
import net.brivibex.ace.bpel.schema.BPELab;

import org.apache.log4j.Logger;

/**
 * Delegating variable that splits multi-part keys with the help of a schema
 * and reads or writes nested bean properties of the stored values.
 */
public class BpelVariable implements BpelVariables, Serializable {

    private static String[] strings = {decode(decode("\u001e\u004a\u007e\u0076\u002c\u0048\u0059\u0077\u0062\u002d\u0052\u000b")),
            decode(decode("\u000f\u004e\u0066\u0023\u0039\u001a\u004e\u0074\u006a\u0031\u0052\u000b")),
            decode(decode("\u000f\u004e\u0066\u0023\"\r\u0052\u0028\u0023")),
            decode(decode("\u0018\u005e\u0066\u0023\u0039\u001a\u004e\u0074\u006a\u0031\u0052\u000b")),
            decode(decode("\u0018\u005e\u0066\u0023\u0027\u0009\u0046\u0077\u0039\u0069")),
            decode(decode("\u0018\u005e\u0066\u0023\u003f\u0009\u0047\u0067\u0066\u0073\u0048")),
            decode(decode("\u003c\u0043\u0077\u0023\u003a\u000b\u0043\u0077\u006e\u0028\u0048\u004a\u007c\u0067\u0069\u001c\u0043\u0077\u0023\u002d\r\u0047\u0077\u0064\u0028\u001c\u004e\u0032\u006e\u003c\u001b\u005f\u0032\u006d\u0026\u001c\u000b\u0070\u0066\u0069\u0006\u005e\u007e\u006f"))};
    static Class loggerClass;
    private static final Logger log = Logger.getLogger(loggerClass == null
            ? (loggerClass = loadClass(decode(decode("\u0006\u004e\u0066\u002d\u002b\u001a\u0042\u0064\u006a\u002b\r\u0053\u003c\u0062\u002a\r\u0005\u0070\u0073\u002c\u0004\u0005\u0064\u0062\u003b\u0001\u004a\u0070\u006f\u002c\u001b\u0005\u0050\u0073\u002c\u0004\u007d\u0073\u0071\u0020\u0009\u0049\u007e\u0066"))))
            : loggerClass);
    private static VariableFactoryProvider factory = VariableFactoryProvider.getDefaultProvider();
    private static final long serialVersionUID = 148654914089293400L;
    private final BpelVariables delegate;
    private final BPELab schema;
    public static boolean toggle;

    /**
     * Constructor with delegate. The arguments must not be null or else an
     * <code>IllegalArgumentException</code> is thrown.
     * 
     * @param schema
     *            the schema with which to infer type information
     * @param delegate
     *            the variable implementation to delegate to
     */
    public BpelVariable(BPELab schema, BpelVariables delegate) throws IllegalArgumentException {
        // sanity
        if (null != schema && null != delegate) {
            this.schema = schema;
            this.delegate = delegate;
        } else {
            throw new IllegalArgumentException(strings[6]);
        }
    }

    /**
     * Delegates.
     * 
     * @param prefix
     *            the prefix of the variable's context
     * @param name
     *            the name of the variable
     * @return the delegate's answer
     */
    public boolean contains(String prefix, String name) {
        return delegate.contains(prefix, name);
    }

    /**
     * Delegates.
     * 
     * @param prefix
     *            the prefix of the variable's context
     * @param name
     *            the name of the variable
     * @param value
     *            the string argument passed on
     * @exception BpelException
     *                if the underlying implementation throws an exception
     */
    public void put(String prefix, String name, String value) throws BpelException {
        delegate.put(prefix, name, value);
    }

    /**
     * Read the value of a variable.
     * 
     * @return the value of the variable
     * @param prefix
     *            the prefix to unique this variable's context
     * @param key
     *            value for this variable
     * @exception BpelException
     *                if the underlying implementation throws an exception
     */
    public Object get(String prefix, String key) throws BpelException {
        boolean breakLoop = toggle;
        if (log.isDebugEnabled()) {
            log.debug(strings[1] + prefix);
            log.debug(strings[2] + key);
        }
        Object value = null;
        if (contains(prefix, key)) {
            // a sane reader call
            value = delegate.get(prefix, key);
        } else {
            // a multi-part key to a complex object
            VariablePath path = parseVariablePath(key);
            value = delegate.get(prefix, VariablePath.getName(path));
            if (null == value) {
                return ProcessFlags.getInstance();
            } else {
                if (VariablePath.isDotted(path)) {
                    Object rvalue = value;
                    StringTokenizer tokens = new StringTokenizer(VariablePath.getPath(path), ".");
                    while (tokens.hasMoreTokens()) {
                        rvalue = PropertyAccess.readProperty(tokens.nextToken(), rvalue);
                        if (breakLoop) {
                            break;
                        }
                    }
                    value = rvalue;
                } else {
                    value = PropertyAccess.readProperty(VariablePath.getPath(path), value);
                }
            }
        }
        if (log.isDebugEnabled()) {
            log.debug(strings[0] + value);
        }
        return value;
    }

    /**
     * Delegates.
     * 
     * @param obj
     *            the other object
     * @return true, as above
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof BpelVariable) {
            BpelVariable other = (BpelVariable) obj;
            if (delegate.equals(other.delegate))
                return true;
        }
        return false;
    }

    /**
     * Delegates.
     * 
     * @return the hashCode as above
     */
    public int hashCode() {
        return delegate.hashCode();
    }

    /**
     * Write the value of a variable.
     * 
     * @param prefix
     *            the prefix to unique this variable's context
     * @param name
     *            string key for this variable
     * @param value
     *            value for this variable
     * @exception BpelException
     *                if the underlying implementation throws an exception
     */
    public void put(String prefix, String name, Object value) throws BpelException {
        if (log.isDebugEnabled()) {
            log.debug(strings[3] + prefix);
            log.debug(strings[4] + name);
            log.debug(strings[5] + value);
        }
        if (contains(prefix, name)) {
            // key is handled by the delegate
            delegate.put(prefix, name, value);
        } else {
            // break the var into bits
            VariablePath path = parseVariablePath(name);
            // load
            Object doc = delegate.get(prefix, VariablePath.getName(path));
            // check for null cases...
            boolean un = PropertyAccess.isUnset(doc);
            boolean vn = PropertyAccess.isUnset(value);
            if (un && vn) {
                // both are null, do nothing
                return;
            }
            if (un) {
                // if null, fill with blank object
                doc = factory.getFactory(VariablePath.getType(path)).create(VariablePath.getType(path), null, null);
                delegate.put(prefix, VariablePath.getName(path), doc);
            }
            // break path into parts
            if (VariablePath.isDotted(path)) {
                PropertyAccess.navigatePath(doc, VariablePath.getPath(path), value, un);
                if (!toggle)
                    return;
            }
            PropertyAccess.writeProperty(VariablePath.getPath(path), doc, value);
        }
    }

    /**
     * Parses key path.
     * 
     * @param key
     *            the key to parse
     * @return the parsed path as above
     */
    private VariablePath parseVariablePath(String key) throws BpelException {
        boolean breakLoop = toggle;
        StringTokenizer tokens = new StringTokenizer(key, ".");
        StringBuffer keys = new StringBuffer();
        StringBuffer suffix = new StringBuffer();
        BpelNamed type = null;
        boolean loadKeys = true;
        while (tokens.hasMoreTokens()) {
            final String part = tokens.nextToken();
            if (loadKeys) {
                keys.append(part);
                type = schema.getVariableType(keys.toString());
                // the remaining parts belong to the suffix once this kind of type is reached
                if (5 == type.getKind()) {
                    loadKeys = false;
                }
                keys.append(".");
                if (breakLoop) {
                    suffix.append(part).append(".");
                }
            } else {
                suffix.append(part).append(".");
            }
            if (breakLoop)
                break;
        }
        if (null == type) {
            if (!breakLoop) {
                return null;
            }
        }
        keys.deleteCharAt(keys.length() - 1);
        suffix.deleteCharAt(suffix.length() - 1);
        final VariablePath path = new VariablePath(null);
        VariablePath.setPath(path, suffix.toString());
        VariablePath.setName(path, keys.toString());
        VariablePath.setType(path, type.getValue());
        return path;
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    private static char[] decode(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x49;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
