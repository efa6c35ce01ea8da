package net.brivibex.ace.bpel.schema;

import java.util.Map;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.process.UnsetValue;
import net.brivibex.ace.bpel.process.BpelVariables;
import net.brivibex.ace.bpel.variables.EventVariableFactory;
import net.brivibex.ace.soof.api.SoofEventInterface;

import org.apache.log4j.Logger;

@SuppressWarnings("all")
public final class BPELt {

    private static final Logger log;

    private static BPELt INSTANCE;

    static Class ownClass;

    static Class eventClass;

    private static String strings[] = { decode(prepare("\u0068\u002a\u0067\\\u0043\u007c\u0027\u0070\u0015")), decode(prepare("\u003e\u002f\u007a\u0050\u0051\u003e\u0025\u007a\u0041\u0002\u0076\u0024\u0079\u0051\u0002\u007f\u0025\u0035\u0050\u0054\u007b\u0025\u0061")), decode(prepare("\u006b\u0025\u0066\u0040\u0052\u006e\u0024\u0067\u0041\u0047\u007a\u006b\u0063\u0054\u0050\u0077\u002a\u0077\u0059\u0047\u003e\u0020\u007c\u005b\u0046\u003e\u002d\u007a\u0047\u0002\u007f\u0025\u0035\u0050\u0054\u007b\u0025\u0061\u000f\u0002")), decode(prepare("\u0070\u002e\u0061\u001b\u0040\u006c\"\u0063\\\u0040\u007b\u0033\u003b\u0054\u0041\u007b\u0065\u0077\u0045\u0047\u0072\u0065\u0065\u0047\u004d\u007d\u002e\u0066\u0046\u000c\u0068\u002a\u0067\\\u0043\u007c\u0027\u0070\u0046")), decode(prepare("\u006c\u002e\u0066\u005a\u004e\u0068\"\u007b\u0052\u0002\u007b\u003d\u0070\u005b\u0056\u003e\u003b\u0074\u0047\u0056\u003e\u0025\u0074\u0058\u0047")), decode(prepare("\u0068\u002a\u0067\\\u0043\u007c\u0027\u0070\u0015\u004a\u007f\u0038\u0035\u005b\u004d\u003e\u002e\u0063\u0050\u004c\u006a\u006b\u0065\u0054\u0050\u006a")), decode(prepare("\u007d\u0024\u0060\u0059\u0046\u003e\u0025\u007a\u0041\u0002\u006c\u002e\u0066\u005a\u004e\u0068\u002e\u0035\u0041\u004a\u007b\u006b\u0070\u0043\u0047\u0070\u003f\u0035\u0045\u0043\u006c\u003f\u0035\u005b\u0043\u0073\u002e")), decode(prepare("\u007b\u003d\u0070\u005b\u0056\u003e\u003b\u0074\u0047\u0056\u003e\u0025\u0074\u0058\u0047\u003e\u0039\u0070\u0046\u004d\u0072\u003d\u0070\u0051")), decode(prepare("\u007f\u006b\u0066\\\u004f\u006e\u0027\u0070\u0018\u0056\u0067\u003b\u0070\u0051\u0002\u0068\u002a\u0067\\\u0043\u007c\u0027\u0070\u0015\u004a\u007f\u0038\u0035\u005b\u004d\u003e\u002e\u0063\u0050\u004c\u006a\u006b\u0065\u0054\u0050\u006a")), decode(prepare("\u0070\u002e\u0061\u001b\u0040\u006c\"\u0063\\\u0040\u007b\u0033\u003b\u0054\u0041\u007b\u0065\u0077\u0045\u0047\u0072\u0065\u0065\u0047\u004d\u007d\u002e\u0066\u0046\u0076\u006c\u002e\u0070")), decode(prepare("\u003e\u0023\u0074\u0046\u0002\u0070\u0024\u0035\u0050\u0054\u007b\u0025\u0061\u0015\u0052\u007f\u0039\u0061")), decode(prepare("\u007d\u0027\u0074\u0046\u0051\u003e\u0025\u007a\u0041\u0002\u0078\u0024\u0060\u005b\u0046\u0024\u006b")), decode(prepare("\u007b\u003d\u0070\u005b\u0056\u003e\u003b\u0074\u0047\u0056\u0024\u006b")), decode(prepare("\u0070\u002e\u0061\u001b\u0040\u006c\"\u0063\\\u0040\u007b\u0033\u003b\u0054\u0041\u007b\u0065\u0066\u005a\u004d\u0078\u0065\u0074\u0045\u004b\u0030\u0018\u007a\u005a\u0044\u005b\u003d\u0070\u005b\u0056\u0057\u0025\u0061\u0050\u0050\u0078\u002a\u0076\u0050")), decode(prepare("\u007b\u003d\u0070\u005b\u0056\u003e\u0023\u0070\u0059\u0052\u007b\u0039\u0035\u0056\u0050\u007b\u002a\u0061\u0050\u0046")) };

    /** Sets up the logger and the single instance. */
    static {
        log = Logger.getLogger((ownClass == null) ? (ownClass = classForName(decode(prepare("\u0070\u002e\u0061\u001b\u0040\u006c\"\u0063\\\u0040\u007b\u0033\u003b\u0054\u0041\u007b\u0065\u0077\u0045\u0047\u0072\u0065\u0066\u0056\u004a\u007b\u0026\u0074\u001b\u0060\u004e\u000e\u0059\u0041")))) : ownClass);
        INSTANCE = new BPELt();
    }

    private BPELt() {
        super();
        log.info(strings[14]);
    }

    public static BPELt BPELa() {
        return INSTANCE;
    }

    private BpelRegistry getTypeRegistry() {
        final BpelProcessTree instance = (BpelProcessTree) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(strings[9]);
        return instance.getTypeRegistry();
    }

    String resolveName(final BPELz queryHolder) throws BpelException {
        if (log.isDebugEnabled()) {
            log.debug(strings[4]);
        }
        String name = null;
        if (0 == queryHolder.getKind()) {
            final BpelException bex = new BpelException(strings[8]);
            log.error(strings[6]);
            throw bex;
        }
        final BpelNamed typeInfo = queryHolder.getType();
        final QName[] nestedTypes = typeInfo.getAliases();
        name = expandName(queryHolder.getLocalName(), nestedTypes);
        if (null == name) {
            final BpelException bex = new BpelException(strings[5]);
            log.error(strings[6]);
            throw bex;
        }
        if (log.isDebugEnabled()) {
            log.debug(strings[7]);
        }
        return name;
    }

    String expandName(final String name, final QName[] nestedTypes) throws BpelException {
        final boolean debug = BPELa.BPELd;
        final StringBuffer sb = new StringBuffer(name);
        for (int index = 0; index < nestedTypes.length; index++) {
            final QName remote = nestedTypes[index];
            final BpelNamed remoteTypeInfo = getTypeRegistry().get(remote);
            if ((remoteTypeInfo.getKind() != 0) || debug) {
                final String localname = remote.getLocalPart();
                final int last = localname.lastIndexOf(".");
                final String append = localname.substring(last);
                final String className = remoteTypeInfo.getValue();
                if (null != className) {
                    Class typeClass;
                    try {
                        typeClass = Class.forName(className);
                    } catch (final ClassNotFoundException cnfe) {
                        final BpelException bex = new BpelException(strings[11] + className, cnfe);
                        log.error(strings[11] + className, bex);
                        throw bex;
                    }
                    if ((eventClass == null ? (eventClass = classForName(strings[13])) : eventClass).isAssignableFrom(typeClass)) {
                        sb.append(append);
                        log.info(strings[12] + sb.toString());
                        if (!debug) {
                            break;
                        }
                    }
                }
                if (remoteTypeInfo.getKind() == 1) {
                    final QName[] nested = remoteTypeInfo.getAliases();
                    if (null != nested) {
                        final String nestedName = expandName(append, nested);
                        if (null == nestedName) {
                            break;
                        }
                        sb.append(nestedName);
                        if (!debug) {
                            break;
                        }
                    }
                }
            }
            if (debug) {
                break;
            }
        }
        String result = sb.toString();
        if (result.equals(name)) {
            if (log.isDebugEnabled()) {
                log.debug(result + strings[10]);
            }
            result = null;
        }
        return result;
    }

    SoofEventInterface resolveEvent(final ProcessContext process, final BPELz queryHolder, final String scopeName) throws BpelException {
        final int properties = queryHolder.getKind();
        if ((properties != 5) && (properties != 2)) {
            throw new BpelException(strings[2] + properties);
        }
        final BpelVariables instanceRegistry = (BpelVariables) process.getAttribute(strings[3]);
        Object var = null;
        SoofEventInterface event = null;
        String name = null;
        final String queryName = queryHolder.getLocalName();
        if (properties == 5) {
            var = instanceRegistry.get(scopeName, queryName);
            if (var != null) {
                if (UnsetValue.getInstance().equals(var)) {
                    throw new UninitialisedVariableException(queryName);
                } else if (var instanceof SoofEventInterface) {
                    event = (SoofEventInterface) var;
                } else {
                    throw new BpelException(strings[0] + queryName + strings[1]);
                }
            }
        } else if (properties == 2) {
            name = resolveName(queryHolder);
            var = instanceRegistry.get(scopeName, name);
            if (var != null) {
                if (UnsetValue.getInstance().equals(var)) {
                    throw new UninitialisedVariableException(queryName);
                } else if (var instanceof SoofEventInterface) {
                    event = (SoofEventInterface) var;
                } else {
                    throw new BpelException(strings[0] + queryName + strings[1]);
                }
            }
        }
        if (var == null) {
            if (name == null) {
                name = resolveName(queryHolder);
            }
            final Map fieldMap = process.getContextRegistry().getVariablesFor(queryHolder.getType(), queryName);
            final BpelNamed typeInfo = (BpelNamed) fieldMap.get(name);
            final EventVariableFactory factory = new EventVariableFactory();
            event = (SoofEventInterface) factory.create(typeInfo.getValue(), null);
        }
        return event;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(ex));
        }
    }

    private static char[] prepare(String pw) {
        char[] chars = pw.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (0x22 ^ (int) chars[0]);
        }
        return chars;
    }

    /**
   * Decodes a stored string by XOR with a repeating five-character key.
   */
    private static String decode(char[] pw) {
        for (int index = 0; index < pw.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 0x1e;
                    break;
                case 1:
                    key = 0x4b;
                    break;
                case 2:
                    key = 0x15;
                    break;
                case 3:
                    key = 0x35;
                    break;
                default:
                    key = 0x22;
                    break;
            }
            pw[index] = (char) (pw[index] ^ key);
        }
        return new String(pw).intern();
    }
}
