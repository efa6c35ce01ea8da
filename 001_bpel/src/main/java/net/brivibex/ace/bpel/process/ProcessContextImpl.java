package net.brivibex.ace.bpel.process;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.brivibex.ace.bpel.controller.ControllerAttributes;
import net.brivibex.ace.bpel.variables.VariableStore;
import net.brivibex.ace.bpel.variables.AssignmentEvaluator;
import net.brivibex.ace.soof.api.SoofEventInterface;

/**
 * An implementation of <code>ProcessContext</code> that keeps its attributes
 * in a map.
 */
public class ProcessContextImpl implements Serializable, ProcessContext {

    private static final long serialVersionUID = 7810092447944283907L;

    private Map attributes;

    private static String[] strings;

    static {
        String[] ss = new String[3];
        char[] s;
        int i, l, c;
        String t;

        t = "\u007e\u000b\u0067\u0076\u0006\u0062\u0007\u0065\u0031\u0006\u0075\u0016\u003d\u0039\u0007\u0075\u0040\u0071\u0028\u0001\u007c\u0040\u0070\u0037\n\u0064\u000b\u006b\u002c\u0036\u0075\u0009\u007a\u002b\u0010\u0062\u0017";
        s = t.toCharArray();
        for (i = 0, l = s.length, c = 0; i < l; i++, c %= 5) {
            s[i] ^= c == 0 ? 0x10 : c == 1 ? 0x6E : c == 2 ? 0x13 : c == 3 ? 0x58 : 0x64;
            c += 1;
        }
        t = new String(s);
        ss[0] = t.intern();

        t = "\u007e\u000b\u0067\u0076\u0006\u0062\u0007\u0065\u0031\u0006\u0075\u0016\u003d\u0039\u0007\u0075\u0040\u0071\u0028\u0001\u007c\u0040\u0063\u002a\u000b\u0073\u000b\u0060\u002b\u004a\u0075\u0018\u0076\u0036\u0010";
        s = t.toCharArray();
        for (i = 0, l = s.length, c = 0; i < l; i++, c %= 5) {
            s[i] ^= c == 0 ? 0x10 : c == 1 ? 0x6E : c == 2 ? 0x13 : c == 3 ? 0x58 : 0x64;
            c += 1;
        }
        t = new String(s);
        ss[1] = t.intern();

        t = "\u007e\u000b\u0067\u0076\u0006\u0062\u0007\u0065\u0031\u0006\u0075\u0016\u003d\u0039\u0007\u0075\u0040\u0071\u0028\u0001\u007c\u0040\u0072\u002b\u0017\u0079\u0009\u007d\u0035\u0001\u007e\u001a";
        s = t.toCharArray();
        for (i = 0, l = s.length, c = 0; i < l; i++, c %= 5) {
            s[i] ^= c == 0 ? 0x10 : c == 1 ? 0x6E : c == 2 ? 0x13 : c == 3 ? 0x58 : 0x64;
            c += 1;
        }
        t = new String(s);
        ss[2] = t.intern();

        strings = ss;
    }

    public ProcessContextImpl() {
        attributes = new HashMap();
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public boolean setAttribute(String name, Object object) {
        boolean blResult = true;

        try {
            attributes.put(name, object);
        } catch (Exception e) {
            blResult = false;
        }

        return blResult;
    }

    public boolean removeAttribute(String name) {
        boolean blResult = true;

        if (null == attributes.remove(name)) {
            blResult = false;
        }

        return blResult;
    }

    public boolean hasAttribute(String name) {
        return attributes.containsKey(name);
    }

    /**
     * Get a reference to the container holding the BPEL variables.
     * 
     * @return the variable container, or <b>null</b> if none is available.
     */
    public AssignmentEvaluator getVariables() {
        return (AssignmentEvaluator)ControllerAttributes.getAttribute(strings[2]);
    }

    public VariableStore getContextRegistry() {
        VariableStore registryWrapper;

        registryWrapper = (VariableStore)ControllerAttributes.getAttribute(strings[0]);
        return registryWrapper;
    }

    public void sendEvent(SoofEventInterface event) {
        this.setAttribute(strings[1], event);
    }
}
