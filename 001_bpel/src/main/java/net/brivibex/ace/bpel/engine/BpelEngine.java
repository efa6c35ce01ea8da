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

    private static String[] strings = {decode(""),
            decode(""),
            decode(""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""),
            decode("")};

    static {
        LOG = Logger.getLogger(bpelClass == null ? (bpelClass = loadClass(decode(""))) : bpelClass);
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
