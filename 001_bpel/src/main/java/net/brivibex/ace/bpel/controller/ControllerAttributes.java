/*
 * Keeps one static ServletContext, set through setContext, and forwards attribute reads and writes
 * to it, so callers can share objects without a servlet reference of their own.
 */
package net.brivibex.ace.bpel.controller;

import javax.servlet.ServletContext;

public final class ControllerAttributes {

    private static ServletContext context = null;

    public static int counter;
    
    public static void setContext(ServletContext servletContext) {
        context = servletContext;
    }
    
    public static Object getAttribute(String strAttributeName) {
        // Until setContext receives a non-null context, reads return null.
        if (null == context) {
            return null;
        }
        
        return context.getAttribute(strAttributeName);
    }
    
    public static boolean setAttribute(String strAttributeName, Object objectValue) {
        boolean blResult;
        
        // Writes are dropped here and report false.
        if (null == context) {
            blResult = false;
        } else {
            context.setAttribute(strAttributeName, objectValue);
            blResult = true;
        }
        
        return blResult;
    }    
    
}
