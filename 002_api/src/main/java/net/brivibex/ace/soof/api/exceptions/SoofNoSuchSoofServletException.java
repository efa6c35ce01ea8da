/*
 * Concrete checked exception derived from SoofException, so it can be thrown where that base is
 * declared; constructors forward message and cause.
 */
package net.brivibex.ace.soof.api.exceptions;

public class SoofNoSuchSoofServletException extends SoofException {

    public SoofNoSuchSoofServletException() {
    }

    public SoofNoSuchSoofServletException(String msg) {
        super(msg);
    }

    public SoofNoSuchSoofServletException(Throwable exception) {
        super(exception);
    }

    public SoofNoSuchSoofServletException(String msg, Throwable exception) {
        super(msg, exception);
    }
}
