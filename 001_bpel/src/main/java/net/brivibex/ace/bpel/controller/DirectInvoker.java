package net.brivibex.ace.bpel.controller;

import java.util.regex.Pattern;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.schema.BPELf;

/**
 * An interface implemented by services that can be invoked directly.
 */
public interface DirectInvoker {

    Pattern PATTERN = buildPattern();

    /**
     * Invoke the service directly.
     *
     * @param scope   the scope associated with the invocation.
     * @param context the context of the executing process.
     */
    void invokeDirectMethod(BPELf scope, ProcessContext context) throws BpelException;

    // Decodes the encoded pattern text and compiles it.
    private static Pattern buildPattern() {
        String t = "\u0074\u0044\u0005\u003b\u0025\u0077\u0036\u0007\u003b\u0050\u0072\u0034\u0072";
        char[] s = t.toCharArray();
        for (int i = 0, l = s.length, c = 0; i < l; i++, c %= 5) {
            s[i] ^= c == 0 ? 0x5C : c == 1 ? 0x1F : c == 2 ? 0x5B : c == 3 ? 0x15 : 0x78;
            c += 1;
        }
        t = new String(s);

        Pattern pattern;
        pattern = Pattern.compile(t);
        return pattern;
    }
}
