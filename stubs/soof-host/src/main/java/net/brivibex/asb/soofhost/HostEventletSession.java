/*
 * Stand-in for the host's eventlet framework (the EventletSession it keeps per conversation),
 * which can't be had.
 */
package net.brivibex.asb.soofhost;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.sip.SipApplicationSession;

import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.asb.eventlet.EventletSession;

/**
 * The state of one conversation with a servlet (its owner), kept between the events that carry
 * its id. Attribute calls after invalidation throw IllegalStateException.
 */
final class HostEventletSession implements EventletSession {

    private final String id;
    private final SoofServlet owner;
    private final HostEventletFactory factory;
    private final HostApplicationSession applicationSession;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private boolean valid = true;

    /**
     * @param owner the servlet whose listeners hear of this session, or null for none
     */
    HostEventletSession(String id, SoofServlet owner, HostEventletFactory factory) {
        this.id = id;
        this.owner = owner;
        this.factory = factory;
        this.applicationSession = new HostApplicationSession(id, this);
    }

    String getId() {
        return id;
    }

    SoofServlet getOwner() {
        return owner;
    }

    HostEventletFactory getFactory() {
        return factory;
    }

    public synchronized Object getAttribute(String name) {
        checkValid();
        return attributes.get(name);
    }

    public synchronized void setAttribute(String name, Object value) {
        checkValid();
        attributes.put(name, value);
    }

    public synchronized void removeAttribute(String name) {
        checkValid();
        attributes.remove(name);
    }

    synchronized boolean isValid() {
        return valid;
    }

    /**
     * Ends this session (its application session stays until invalidated itself), forgets it,
     * and tells the owning servlet.
     * @throws IllegalStateException if already invalidated
     */
    public void invalidate() {
        synchronized (this) {
            checkValid();
            valid = false;
            attributes.clear();
        }
        factory.sessionDestroyed(this);
    }

    public SipApplicationSession getApplicationSession() {
        return applicationSession;
    }

    public String toString() {
        return "EventletSession[" + id + ']';
    }

    private void checkValid() {
        if (!valid) {
            throw new IllegalStateException("eventlet session " + id + " has been invalidated");
        }
    }
}
