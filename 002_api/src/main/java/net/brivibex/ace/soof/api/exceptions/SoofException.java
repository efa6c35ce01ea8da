/*
 * Abstract checked exception base for SOOF errors; its four constructors forward message and cause
 * to Exception unchanged.
 */
package net.brivibex.ace.soof.api.exceptions;

public abstract class SoofException extends Exception {

    public SoofException() {
    }

    public SoofException(String msg) {
        super(msg);
    }

    public SoofException(Throwable exception) {
        super(exception);
    }

    public SoofException(String msg, Throwable exception) {
        super(msg, exception);
    }
}
