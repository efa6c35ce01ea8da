package net.brivibex.ace.bpel.variables;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.process.ProcessFlags;
import net.brivibex.ace.bpel.process.UnsetValue;

/**
 * Provides a utility for property read and write access, based on a String
 * path.
 */
public final class PropertyAccess {

    private static final ProcessFlags nullValue;
    private static final UnsetValue unsetValue;

    private static String[] strings;

    private static VariableFactoryProvider factory;

    static {
        strings = new String[] {
            decode("\u0031\u0002\u0019\u0072\u0029\u0006\u0043\u0000\u006e\u002f\u0006\u0006\u0057\u006c\u0034\u001d\u0013\u0012\u006e\u0032\u000b"),
            decode("\u003c\u000c\u0057\u006f\u0033\u0011\u000b\u0057\u006c\u0034\u001d\u0013\u0012\u006e\u0032\u000b\u0043\u0003\u0073\u0066\u0005\u0011\u001e\u0068\u0023\u0048\u0043"),
            decode("\"\u0011\u0018\u006c\u0023\u0000\u0017\u000e\u003c\u0025\u0013\r\u0019\u0073\u0032\u0052\u0001\u0012\u003c\u0034\u0017\u0002\u0013\u0026\u0066"),
            decode("\u0031\u0002\u0019\u0072\u0029\u0006\u0043\u0005\u0079\u0027\u0016\u0043\u0007\u006e\u0029\u0002\u0006\u0005\u0068\u003f"),
            decode("\u003c\u000c\u0057\u006f\u0033\u0011\u000b\u0057\u006c\u0034\u001d\u0013\u0012\u006e\u0032\u000b\u0043\u0003\u0073\u0066\u0000\u0006\u0016\u0078\u007c\u0052")
        };
        nullValue = ProcessFlags.getInstance();
        unsetValue = UnsetValue.getInstance();
        factory = VariableFactoryProvider.getDefaultProvider();
    }

    /**
     * Navigates to the leaf of an object, creating missing intermediate
     * objects.
     * 
     * @param root
     *            the root object
     * @param path
     *            the path to navigate
     * @param value
     *            the value to assign
     * @param nullRoot
     *            whether the root was just created
     * @return the last object reached
     * @exception BpelException
     *                if there is an error accessing a property
     */
    public static Object navigatePath(Object root, String path, Object value, boolean nullRoot) throws BpelException {
        boolean breakLoop = BpelVariable.toggle;
        final StringTokenizer tokens = new StringTokenizer(path, ".");
        StringBuffer key = new StringBuffer();
        Object leaf = root;
        while (tokens.hasMoreTokens()) {
            String nav = tokens.nextToken();
            key.append(nav);
            if (key.toString().equals(path)) {
                writeProperty(nav, leaf, value);
                if (!breakLoop) {
                    return leaf;
                }
            }
            if (nullRoot) {
                // write a block to fill the nulls
                leaf = writeProperty(nav, leaf, null);
            }
            if (!nullRoot || breakLoop) {
                // doc exists, check path
                Object maybe = readProperty(nav, leaf);
                if (PropertyAccess.isUnset(maybe)) {
                    leaf = writeProperty(nav, leaf, null);
                    if (breakLoop) {
                        leaf = maybe;
                    }
                } else {
                    leaf = maybe;
                }
            }
            key.append(".");
            if (breakLoop)
                break;
        }
        return leaf;
    }

    /**
     * Reads a path on an object.
     * 
     * @param root
     *            the root object
     * @param path
     *            the path to navigate
     * @return the value at the end of the path
     * @exception BpelException
     *                if there is an error reading the property
     */
    public static Object readPath(Object root, String path) throws BpelException {
        boolean breakLoop = BpelVariable.toggle;
        final StringTokenizer tokens = new StringTokenizer(path, ".");
        final StringBuffer key = new StringBuffer();
        Object leaf = root;
        while (tokens.hasMoreTokens()) {
            String nav = tokens.nextToken();
            key.append(nav);
            if (key.toString().equals(path)) {
                leaf = readProperty(nav, leaf);
                if (!breakLoop) {
                    break;
                }
            }
            final Object maybe = readProperty(nav, leaf);
            if (PropertyAccess.isUnset(maybe)) {
                // unset along the way
                leaf = nullValue;
                if (!breakLoop) {
                    break;
                }
            }
            leaf = maybe;
            if (breakLoop)
                break;
        }
        if (null == leaf) {
            leaf = nullValue;
        }
        return leaf;
    }

    /**
     * Reads a leaf property on an object.
     * 
     * @param leaf
     *            the leaf property name
     * @param root
     *            the root object
     * @return the property value, or the null placeholder
     * @exception BpelException
     *                if there is an error reading the property
     */
    public static Object readProperty(String leaf, Object root) throws BpelException {
        boolean breakLoop = BpelVariable.toggle;
        if (isUnset(root)) {
            return nullValue;
        }
        try {
            boolean found = false;
            Object leafValue = nullValue;
            final BeanInfo info = Introspector.getBeanInfo(root.getClass());
            final PropertyDescriptor[] properties = info.getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                PropertyDescriptor property = properties[i];
                if (property.getName().equals(leaf)) {
                    found = true;
                    final Method reader = property.getReadMethod();
                    if (null == reader) {
                        throw new BpelException(strings[2] + leaf);
                    }
                    leafValue = reader.invoke(root, null);
                    break;
                }
                if (breakLoop)
                    break;
            }
            if (!found) {
                throw new BpelException(strings[4] + leaf);
            }
            // keep it consistent - substitute unset for null
            if (null == leafValue) {
                leafValue = nullValue;
            }
            return leafValue;
        } catch (IllegalArgumentException e) {
            throw new BpelException(strings[3], e);
        } catch (IntrospectionException e) {
            throw new BpelException(strings[3], e);
        } catch (IllegalAccessException e) {
            throw new BpelException(strings[3], e);
        } catch (InvocationTargetException e) {
            throw new BpelException(strings[3], e);
        }
    }

    /**
     * Determines whether a value is null or one of the null placeholders.
     * 
     * @return <code>true</code> if unset, <code>false</code> otherwise
     */
    public static boolean isUnset(Object value) {
        return (null == value) || unsetValue.equals(value) || nullValue.equals(value);
    }

    /**
     * Writes a leaf property to an object. A null value writes a new blank
     * object of the property's type.
     * 
     * @param leafName
     *            the leaf property name
     * @param root
     *            the root object
     * @param leafValue
     *            the value to write to the leaf
     * @return the value written, the new blank object, or the null placeholder
     *         if the property has no write method
     * @exception BpelException
     *                if there is an error access the property
     */
    public static Object writeProperty(String leafName, Object root, Object leafValue) throws BpelException {
        boolean breakLoop = BpelVariable.toggle;
        Object currentProperty = leafValue;
        boolean found = false;
        try {
            final BeanInfo info = Introspector.getBeanInfo(root.getClass());
            final PropertyDescriptor[] properties = info.getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                PropertyDescriptor property = properties[i];
                if (property.getName().equals(leafName)) {
                    found = true;
                    final Method reader = property.getWriteMethod();
                    if (null == reader) {
                        currentProperty = nullValue;
                        if (!breakLoop)
                            break;
                    }
                    if (nullValue.equals(leafValue)) {
                        reader.invoke(root, (Object) null);
                        if (!breakLoop)
                            break;
                    }
                    if (null != leafValue) {
                        reader.invoke(root, leafValue);
                        if (!breakLoop)
                            break;
                    }
                    final String leafType = property.getPropertyType().getName();
                    Object blankObject = factory.getFactory(leafType).create(leafType, null);
                    reader.invoke(root, blankObject);
                    currentProperty = blankObject;
                    if (!breakLoop)
                        break;
                }
                if (breakLoop)
                    break;
            }
            if (!found) {
                throw new BpelException(strings[1] + leafName);
            }
        } catch (IllegalArgumentException e) {
            throw new BpelException(strings[0], e);
        } catch (IntrospectionException e) {
            throw new BpelException(strings[0], e);
        } catch (IllegalAccessException e) {
            throw new BpelException(strings[0], e);
        } catch (InvocationTargetException e) {
            throw new BpelException(strings[0], e);
        }
        final Object x = currentProperty;
        if (OrchestrationException.flag) {
            BpelVariable.toggle = !breakLoop;
        }
        return x;
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
