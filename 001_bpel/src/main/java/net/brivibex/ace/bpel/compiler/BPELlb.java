package net.brivibex.ace.bpel.compiler;

import java.io.Serializable;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Registry of schema bindings keyed by their qualified name.
 */
public final class BPELlb implements BpelRegistry, Serializable {
    static final long serialVersionUID = -6440243825209328416L;

    private static String[] strings;
    static {
        // Decodes the XOR-masked string constants.
        String[] decoded = new String[4];
        char[] chars0 = "\u0038\u0001\u007d\u006f\u003e\u001e\u001d\u006a\u0063\u006d\u0018\n\u0074\u0030\u003e".toCharArray();
        int len0 = chars0.length;
        for (int i = 0; len0 > i; i++) {
            char c = chars0[i];
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 'l';
                    break;
                case 1:
                    key = 'x';
                    break;
                case 2:
                    key = '\r';
                    break;
                case 3:
                    key = '\n';
                    break;
                default:
                    key = 30;
                    break;
            }
            chars0[i] = (char) ((char) (c ^ key));
        }
        decoded[0] = new String(chars0).intern();
        char[] chars1 = "\u0018\u0019\u007f\u006d\u007b\u0018\u0036\u006c\u0067\u007b\u001f\u0008\u006c\u0069\u007b".toCharArray();
        int len1 = chars1.length;
        for (int i = 0; len1 > i; i++) {
            char c = chars1[i];
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 'l';
                    break;
                case 1:
                    key = 'x';
                    break;
                case 2:
                    key = '\r';
                    break;
                case 3:
                    key = '\n';
                    break;
                default:
                    key = 30;
                    break;
            }
            chars1[i] = (char) ((char) (c ^ key));
        }
        decoded[1] = new String(chars1).intern();
        char[] chars2 = "\u0018\u0016\u007e".toCharArray();
        int len2 = chars2.length;
        for (int i = 0; len2 > i; i++) {
            char c = chars2[i];
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 'l';
                    break;
                case 1:
                    key = 'x';
                    break;
                case 2:
                    key = '\r';
                    break;
                case 3:
                    key = '\n';
                    break;
                default:
                    key = 30;
                    break;
            }
            chars2[i] = (char) ((char) (c ^ key));
        }
        decoded[2] = new String(chars2).intern();
        char[] chars3 = "\u0014\u0015\u0061\u0064\u006d\u0056".toCharArray();
        int len3 = chars3.length;
        for (int i = 0; len3 > i; i++) {
            char c = chars3[i];
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 'l';
                    break;
                case 1:
                    key = 'x';
                    break;
                case 2:
                    key = '\r';
                    break;
                case 3:
                    key = '\n';
                    break;
                default:
                    key = 30;
                    break;
            }
            chars3[i] = (char) ((char) (c ^ key));
        }
        decoded[3] = new String(chars3).intern();
        strings = decoded;
    }

    private static BpelRegistry instance;
    private final HashMap bindings = new HashMap();

    static {
        instance = new BPELlb();
    }

    /**
     * Prevents direct creation, access via BPELlb.getInstance()
     */
    private BPELlb() {
    }

    /**
     * @return the shared registry instance.
     */
    public static BpelRegistry getInstance() {
        return instance;
    }

    /**
     * Builds a QName from the given name, looking up its namespace in
     * attributes of the given element.
     *
     * @param object the name to resolve.
     * @param caller the element whose attributes supply the namespace.
     * @return the resolved QName.
     */
    public static QName resolveQName(final String object, final Element caller) {
        final int pos = object.indexOf(":");
        QName ret = null;
        if (pos > -1) {
            final String extent = object.substring(0, pos);
            String suffix = object.substring(pos + 1);

            final StringBuffer query = new StringBuffer(strings[3]);
            query.append(extent);

            String ns = caller.getAttribute(query.toString());

            if (ns.length() == 0) {
                if (extent.equals(strings[2])) {
                    ns = caller.getAttribute(strings[1]);
                }
            }
            ret = new QName(ns, suffix);
        } else {
            final String ns = caller.getAttribute(strings[1]);
            ret = new QName(ns, object);
        }
        return ret;
    }

    public void clear() {
        bindings.clear();
    }

    public boolean equals(final Object replicate) {
        if (this == replicate) {
            return true;
        }
        if (replicate instanceof BPELlb) {
            final BPELlb tmpl = (BPELlb) replicate;
            return bindings.equals(tmpl.bindings);
        } else {
            return false;
        }
    }

    public BpelNamed get(final QName id) {
        return (BpelNamed) bindings.get(id);
    }

    public int hashCode() {
        return bindings.hashCode();
    }

    public void put(final QName id, final BpelNamed binding) {
        bindings.put(id, binding);
    }

    public int size() {
        return bindings.keySet().size();
    }

    public String toString() {
        final StringBuffer buff = new StringBuffer(strings[0]);
        buff.append(bindings);
        return buff.toString();
    }

}
