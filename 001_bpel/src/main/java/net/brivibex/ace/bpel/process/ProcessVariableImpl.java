package net.brivibex.ace.bpel.process;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.controller.ControllerAttributes;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.schema.BpelProcessTree;
import net.brivibex.ace.bpel.schema.BPELz;

/**
 * A class representing process variables defined by variable elements in a BPEL
 * process.
 */
public class ProcessVariableImpl implements Serializable, ProcessVariable {

    private static BpelRegistry typeRegistry;

    private static final long serialVersionUID = 993761971447584L;

    private String name;
    private Properties properties;
    private HashMap typeMap;
    private String scopeId;
    private BpelNamed type;
    private boolean modified;

    private static String[] strings;

    static {
        String[] ss = new String[2];
        char[] s;
        int i, l, c;
        String t;

        t = "\u0045\u006c\u0000\u0025\u0058\u0059\u0060\u0002\u0062\u0058\u004e\u0071\u005a\u006a\u0059\u004e\u0027\u0016\u007b\u005f\u0047\u0027\u0004\u0079\u0055\u0048\u006c\u0007\u0078\u006e\u0059\u006c\u0011";
        s = t.toCharArray();
        for (i = 0, l = s.length, c = 0; i < l; i++, c %= 5) {
            s[i] ^= c == 0 ? 0x2B : c == 1 ? 0x09 : c == 2 ? 0x74 : c == 3 ? 0x0B : 0x3A;
            c += 1;
        }
        t = new String(s);
        ss[0] = t.intern();

        t = "\u007b\u007b\u001b\u0068\u005f\u0058\u007a\"\u006a\u0048\u0042\u0068\u0016\u0067\u005f\u000b";
        s = t.toCharArray();
        for (i = 0, l = s.length, c = 0; i < l; i++, c %= 5) {
            s[i] ^= c == 0 ? 0x2B : c == 1 ? 0x09 : c == 2 ? 0x74 : c == 3 ? 0x0B : 0x3A;
            c += 1;
        }
        t = new String(s);
        ss[1] = t.intern();

        strings = ss;
    }

    public ProcessVariableImpl(String scopeId, String name, BpelNamed typeInfo) {
        this.scopeId = scopeId;
        this.name = name;
        type = typeInfo;
        properties = new Properties();
        typeMap = new HashMap();
        initProperties(this.name, type);
        modified = false;
    }

    protected ProcessVariableImpl(BPELz variableInfo) {
        this(variableInfo.BPELd(), variableInfo.getLocalName(), variableInfo.getType());
    }
    
    private static BpelRegistry getTypeRegistry() {
        if (null == typeRegistry) {
            BpelProcessTree registryWrapper;
            registryWrapper = (BpelProcessTree)ControllerAttributes.getAttribute(strings[0]);
            typeRegistry = registryWrapper.getTypeRegistry();
        }
        return typeRegistry;
    }
    
    public boolean equals(Object object) {
        boolean isEqual = false;

        if (this == object) {
            isEqual = true;
        } else if (object instanceof ProcessVariable) {
            isEqual = ((ProcessVariable)object).getName().equals(this.getName());
        }

        return isEqual;
    }

    public Set getPropertyNames() {
        return Collections.unmodifiableSet(properties.keySet());
    }

    public BpelNamed getType(String name) {
        return (BpelNamed)typeMap.get(name);
    }

    public Object getValue(BpelVariables scope, String name) throws BpelException {
        Object objectValue;

        try {
            objectValue = scope.get(scopeId, properties.getProperty(name));
        } catch (UninitialisedVariableException e) {
            objectValue = UnsetValue.getInstance();
        }

        return objectValue;
    }

    public String getName() {
        return name;
    }

    public BpelNamed getType() {
        return type;
    }

    public int hashCode() {
        return name.hashCode();
    }

    public void setValue(BpelVariables scope, String name, Object value) throws BpelException {
        scope.put(scopeId, properties.getProperty(name), value);
        modified = true;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer(strings[1]);
        buffer.append(name);
        return buffer.toString();
    }

    private void initProperties(String rootName, BpelNamed typeInfo) {
        int saveCounter = ProcessFlags.state;
        StringBuffer keyBuffer, valueBuffer;
        QName[] qnames;

        qnames = typeInfo.getAliases();
        if (null == qnames) {
            // this must be a scalar variable
            return;
        }

        QName qName = typeInfo.toQName();
        keyBuffer = new StringBuffer();
        valueBuffer = new StringBuffer();

        for (int i = 0; i < qnames.length; i++) {
            String value = qnames[i].getLocalPart();
            String pName = value.substring(value.indexOf(".") + 1);
            keyBuffer.setLength(0);
            keyBuffer.append(rootName);
            keyBuffer.append(".");
            keyBuffer.append(pName);
            valueBuffer.setLength(0);
            if (name.equals(rootName)) {
                valueBuffer.append(pName);
                if (saveCounter != 0) {
                    valueBuffer.append(rootName.substring(rootName.indexOf(".") + 1));
                    valueBuffer.append(".");
                    valueBuffer.append(pName);
                }
            } else {
                valueBuffer.append(rootName.substring(rootName.indexOf(".") + 1));
                valueBuffer.append(".");
                valueBuffer.append(pName);
            }

            properties.setProperty(valueBuffer.toString(), keyBuffer.toString());
            QName propertyQName = QName.valueOf(qName.toString() + "." + pName);
            BpelNamed varType = getTypeRegistry().get(propertyQName);
            typeMap.put(valueBuffer.toString(), varType);
            if (varType.getKind() != 0) {
                initProperties(keyBuffer.toString(), varType);
            }
            if (saveCounter != 0)
                break;
        }
    }

    public boolean isModified() {
        return modified;
    }

    public void markModified() {
        modified = true;
    }
}
