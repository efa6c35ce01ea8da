package net.brivibex.ace.bpel.engine;

import net.brivibex.ace.bpel.ProcessRunner;
import net.brivibex.ace.bpel.controller.ControllerAttributes;
import net.brivibex.ace.bpel.controller.ControllerImpl;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.exceptions.UnexpectedEventException;

import org.apache.log4j.Logger;

public class BpelEngine implements Engine {

    private static final Logger LOG;

    static Class bpelClass;

    public static int counter;

    private static String[] strings = {decode("\u0063\u0015\u000b\u0053\u004d\u0054\u0054\u0010\u004d\u0046\u0041\u0000\u0000\u001d\u0051\u0054\u0015\u0011\u0054\u0051\u0054\u001d\u0006\u001d\u0079"),
            decode("\u007d\u004e\u0045\u004a\u0050\u004f\u001a\u0002\u001d\u0041\u004f\u001a\u0011\u004f\u004d\u004c\u0018\u0000\u004f\u0002\u0054\r\u0015\u0058\u0018\u0000"),
            decode("\u007d\u004e\u0045\u0053\u004d\u0000\u0017\n\u0053\u0056\u0052\u001b\u0009\u0051\u0047\u0052\u0054\u0017\u0058\u0045\u0049\u0007\u0011\u0058\u0050\u0045\u0010"),
            decode("\u004e\u0011\u0011\u0013\u0040\u0052\u001d\u0013\u0054\u0040\u0045\u000c\u004b\\\u0041\u0045\u005a\u0007\u004d\u0047\u004c\u005a\u0006\u0052\u004c\u0054\u0006\n\u0051\u004e\u0045\u0006"), decode("\u0062\u0024\u0020\u0071\u0002\u0050\u0006\n\u005e\u0047\u0053\u0007\u0045\u0058\u005a\u0045\u0017\u0010\u0049\u004b\u004f\u001a\u0045\u005b\u0043\u0049\u0018\u0000\u0059"),
            decode("\u0075\u001a\u0000\u0045\u0052\u0045\u0017\u0011\u0058\u0046\u0065\u0002\u0000\u0053\u0056\u0063\u001b\u0010\u0053\u0056"), decode("\u0065\u000c\u0000\u005e\u0057\u0054\u001d\u000b\u005a\u0002\u0062\u0024\u0020\u0071\u0002\u0050\u0006\n\u005e\u0047\u0053\u0007"),
            decode("\u0062\u0024\u0020\u0071\u0002\u0050\u0006\n\u005e\u0047\u0053\u0007\u0045\u0058\u005a\u0045\u0017\u0010\u0049\u004b\u004f\u001a\u0045\u004f\u0047\u0054\u0001\u0017\u0053\u0047\u0044"),
            decode("\u0066\u0015\u000c\u0051\u0047\u0044\u0031\u0013\u0058\u004c\u0054\u0037\n\u0048\u004c\u0054")};

    static {
        LOG = Logger.getLogger(bpelClass == null ? (bpelClass = loadClass(decode("\u004e\u0011\u0011\u0013\u0040\u0052\u001d\u0013\u0054\u0040\u0045\u000c\u004b\\\u0041\u0045\u005a\u0007\u004d\u0047\u004c\u005a\u0000\u0053\u0045\u0049\u001a\u0000\u0013\u0060\u0050\u0011\u0009\u0078\u004c\u0047\u001d\u000b\u0058"))) : bpelClass);
    }

    // Decodes an encoded string constant.
    private static String decode(String t) {
        char[] s = t.toCharArray();
        if (s.length < 2) {
            s[0] ^= 0x22;
        }
        for (int i = 0, l = s.length, c = 0; i < l; i++, c %= 5) {
            s[i] ^= c == 0 ? 0x20 : c == 1 ? 0x74 : c == 2 ? 0x65 : c == 3 ? 0x3D : 0x22;
            c += 1;
        }
        return new String(s).intern();
    }

    static Class loadClass(String s) {
        Class clazz;

        try {
            clazz = Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }

        return clazz;
    }

    public boolean executeScript(ProcessRunner activity) {
        boolean blResult;
        int saveCounter = BpelEngine.counter;
        if (LOG.isDebugEnabled()) {
            LOG.debug(strings[6]);
        }

        try {
            blResult = activity.execute();
        } catch (BpelException e) {
            LOG.error(strings[4], e);
            blResult = true;
            reportStatistic(strings[8]);
            if (e instanceof UnexpectedEventException) {
                reportStatistic(strings[5]);
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug(strings[7]);
        }
        if (saveCounter != 0) {
            OrchestrationException.flag = !OrchestrationException.flag;
        }
        return blResult;
    }

    private void reportStatistic(String strName) {
        ControllerImpl controller;

        try {
            controller = (ControllerImpl) ControllerAttributes.getAttribute(strings[3]);
        } catch (ClassCastException e) {
            LOG.warn(strings[0] + strName + strings[1] + e);
            return;
        }

        if (null == controller) {
            LOG.warn(strings[0] + strName + strings[2]);
        } else {
            controller.updateStatistic(strName);
        }
    }
}
