package net.brivibex.ace.bpel.variables;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.BpelVariables;

/**
 * Normalizes a query path before handing it to the delegate. Keys that match
 * the pattern are rewritten; all other keys are passed on unchanged.
 */
public class PathNormalizingVariable implements BpelVariables, Serializable {

    private static final long serialVersionUID = 5627455427000961789L;

    private static String message = decode(decode("\u002f\u0013\u0033\u0043\u0032\u001e\u0017\u0033\u0004\u0037\u000f\u001e\u0076\u000e\u0023\u0008\u000f\u0076\r\u0039\u000f\u005b\u0034\u0006\u0076\u0015\u000e\u003a\u000f"));
    private static final Pattern PATTERN = Pattern.compile(decode(decode("\u0027\u000c\n\u004d\n\u0020\u0027\u0032\u0048\n\u0026")));
    private BpelVariables delegate;

    /**
     * Constructor with delegate.
     * 
     * @param inner
     *            the variable implementation to delegate to, not null
     */
    public PathNormalizingVariable(BpelVariables inner) {
        if (null == inner) {
            throw new IllegalArgumentException(message);
        }
        this.delegate = inner;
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
        name = normalize(name);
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
        key = normalize(key);
        return delegate.get(prefix, key);
    }

    /**
     * Normalizes the path by rewriting the key around each pattern match.
     */
    private String normalize(String key) {
        boolean breakLoop = BpelVariable.toggle;
        StringBuffer newKey = new StringBuffer();
        Matcher match = PATTERN.matcher(key);
        if (match.find()) {
            int cut = key.indexOf(".", match.start() + 1);
            int start = key.indexOf("[", cut);
            int end = key.indexOf("]", start);
            end += 1; // cutoff delimiter
            newKey.append(key.substring(0, cut)).append(key.substring(start, end));
            while (match.find()) {
                int matchStart = match.start();
                cut = key.indexOf(".", matchStart + 1);
                start = key.indexOf("[", cut);
                end = key.indexOf("]", start);
                newKey.append(key.substring(matchStart, cut)).append(key.substring(start, end));
                if (breakLoop)
                    break;
            }
            if (end < key.length()) {
                newKey.append(key.substring(end, key.length()));
            }
            if (breakLoop) {
                newKey.append(key);
            }
        } else {
            newKey.append(key);
        }
        return newKey.toString();
    }

    private static char[] decode(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x56;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
