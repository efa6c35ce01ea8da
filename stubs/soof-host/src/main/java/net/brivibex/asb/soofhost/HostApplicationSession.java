/*
 * Stand-in for the host's SOOF container (the SIP application session behind each eventlet
 * session), which can't be had. Only the members the runtime calls work; the others return
 * null or 0, or throw UnsupportedOperationException.
 */
package net.brivibex.asb.soofhost;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.sip.ServletTimer;
import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipSession;
import javax.servlet.sip.URI;

/**
 * The application session of one conversation: attributes, creation and expiry times, and
 * invalidation, which also ends the eventlet session it holds. Attribute calls after
 * invalidation throw IllegalStateException.
 */
final class HostApplicationSession implements SipApplicationSession {

    /** Minutes a new session lives until it is extended (the JSR 289 default). */
    static final int DEFAULT_EXPIRES = 3;

    private final String id;
    private final HostEventletSession eventletSession;
    private final long creationTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private long expirationTime = creationTime + DEFAULT_EXPIRES * 60000L;
    private boolean valid = true;

    HostApplicationSession(String id, HostEventletSession eventletSession) {
        this.id = id;
        this.eventletSession = eventletSession;
    }

    public String getId() {
        return id;
    }

    public String getApplicationName() {
        return null;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getLastAccessedTime() {
        return 0;
    }

    public synchronized long getExpirationTime() {
        checkValid();
        return expirationTime;
    }

    /**
     * Sets the session to expire the given number of minutes from now.
     * @return the minutes granted, all of them
     */
    public synchronized int setExpires(int deltaMinutes) {
        checkValid();
        expirationTime = System.currentTimeMillis() + deltaMinutes * 60000L;
        return deltaMinutes;
    }

    public synchronized Object getAttribute(String name) {
        checkValid();
        return attributes.get(name);
    }

    public Iterator<String> getAttributeNames() {
        return null;
    }

    public synchronized void setAttribute(String name, Object value) {
        checkValid();
        attributes.put(name, value);
    }

    public synchronized void removeAttribute(String name) {
        checkValid();
        attributes.remove(name);
    }

    public synchronized boolean isValid() {
        return valid;
    }

    /**
     * Ends this session and its eventlet session, then tells the owning servlet.
     * @throws IllegalStateException if already invalidated
     */
    public void invalidate() {
        synchronized (this) {
            checkValid();
            valid = false;
            attributes.clear();
        }
        if (eventletSession.isValid()) {
            eventletSession.invalidate();
        }
        eventletSession.getFactory().applicationSessionDestroyed(eventletSession);
    }

    public String toString() {
        return "SipApplicationSession[" + id + ']';
    }

    private void checkValid() {
        if (!valid) {
            throw new IllegalStateException("application session " + id + " has been invalidated");
        }
    }

    public void encodeURI(URI uri) {
        throw new UnsupportedOperationException();
    }

    public URL encodeURL(URL url) {
        throw new UnsupportedOperationException();
    }

    public boolean getInvalidateWhenReady() {
        throw new UnsupportedOperationException();
    }

    public void setInvalidateWhenReady(boolean invalidateWhenReady) {
        throw new UnsupportedOperationException();
    }

    public boolean isReadyToInvalidate() {
        throw new UnsupportedOperationException();
    }

    public Iterator<?> getSessions() {
        throw new UnsupportedOperationException();
    }

    public Iterator<?> getSessions(String protocol) {
        throw new UnsupportedOperationException();
    }

    public SipSession getSipSession(String id) {
        throw new UnsupportedOperationException();
    }

    public Object getSession(String id, Protocol protocol) {
        throw new UnsupportedOperationException();
    }

    public ServletTimer getTimer(String id) {
        throw new UnsupportedOperationException();
    }

    public Collection<ServletTimer> getTimers() {
        throw new UnsupportedOperationException();
    }
}
