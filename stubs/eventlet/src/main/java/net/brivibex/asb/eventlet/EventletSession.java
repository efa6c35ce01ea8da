/*
 * Stand-in for the host framework's EventletSession (net.brivibex.asb.eventlet), which can't be had.
 */
package net.brivibex.asb.eventlet;

import javax.servlet.sip.SipApplicationSession;

public interface EventletSession {

    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    void removeAttribute(String name);

    /**
     * Ends the session; later attribute calls throw IllegalStateException.
     */
    void invalidate();

    SipApplicationSession getApplicationSession();
}
