/*
 * Stand-in for the host framework's EventletException (net.brivibex.asb.eventlet), which can't be had.
 */
package net.brivibex.asb.eventlet;

public class EventletException extends Exception {

    private static final long serialVersionUID = 1L;

    public EventletException(String message, Throwable cause) {
        super(message, cause);
    }
}
