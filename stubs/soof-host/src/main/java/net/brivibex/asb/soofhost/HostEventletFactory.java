/*
 * Stand-in for the host's eventlet framework (the EventletFactory it puts in the servlet
 * context), which can't be had.
 */
package net.brivibex.asb.soofhost;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipApplicationSessionEvent;
import javax.servlet.sip.SipApplicationSessionListener;

import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.asb.eventlet.EventletFactory;
import net.brivibex.asb.eventlet.EventletSession;
import net.brivibex.asb.eventlet.EventletSessionEvent;
import net.brivibex.asb.eventlet.EventletSessionListener;

/**
 * Keeps the sessions by id and, while an event is delivered, binds the session of its
 * conversation to the delivering thread, so getSession hands out that session. Session
 * callbacks go to the servlet a session was created for, when it is a listener of their kind.
 */
final class HostEventletFactory implements EventletFactory {

    private final Map<String, HostEventletSession> sessions = new ConcurrentHashMap<String, HostEventletSession>();
    private final AtomicLong lastId = new AtomicLong();
    private final ThreadLocal<Binding> binding = new ThreadLocal<Binding>();

    /**
     * Every delivery binds a session before the servlet runs, so there is none to create.
     * @return the session bound to this thread's delivery, or null
     */
    public EventletSession getSession(boolean create) {
        Binding current = binding.get();
        if (current != null && current.session.isValid()) {
            return current.session;
        }
        return null;
    }

    /**
     * Binds to this thread, for a delivery to the context, the live session with the given id,
     * or a new session (under that id, when one is given).
     * @return the binding replaced, for {@link #restore}
     */
    Binding bind(String sessionId, HostServletContext context) {
        HostEventletSession session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null) {
            session = createSession(sessionId, context.getServlet());
        }
        Binding previous = binding.get();
        binding.set(new Binding(context, session));
        return previous;
    }

    void restore(Binding previous) {
        if (previous == null) {
            binding.remove();
        } else {
            binding.set(previous);
        }
    }

    /**
     * @return the id of the session bound to this thread while it delivers to the context, or null
     */
    String boundSessionId(HostServletContext context) {
        Binding current = binding.get();
        return current != null && current.context == context ? current.session.getId() : null;
    }

    /**
     * @return the live session with the id, or null
     */
    HostEventletSession find(String sessionId) {
        return sessions.get(sessionId);
    }

    /**
     * The session's time is up: its owner hears sessionExpired, and unless the owner extended the
     * application session (setExpires) or ended it, it is invalidated.
     * @throws IllegalArgumentException if no live session has the id
     */
    void expire(String sessionId) {
        HostEventletSession session = sessions.get(sessionId);
        if (session == null) {
            throw new IllegalArgumentException("no session " + sessionId);
        }
        SipApplicationSession applicationSession = session.getApplicationSession();
        long due = applicationSession.getExpirationTime();
        if (session.getOwner() instanceof SipApplicationSessionListener) {
            ((SipApplicationSessionListener) session.getOwner()).sessionExpired(new SipApplicationSessionEvent(applicationSession));
        }
        if (applicationSession.isValid() && applicationSession.getExpirationTime() == due) {
            applicationSession.invalidate();
        }
    }

    void sessionDestroyed(HostEventletSession session) {
        sessions.remove(session.getId(), session);
        if (session.getOwner() instanceof EventletSessionListener) {
            ((EventletSessionListener) session.getOwner()).sessionDestroyed(new EventletSessionEvent(session));
        }
    }

    void applicationSessionDestroyed(HostEventletSession session) {
        if (session.getOwner() instanceof SipApplicationSessionListener) {
            ((SipApplicationSessionListener) session.getOwner()).sessionDestroyed(new SipApplicationSessionEvent(session.getApplicationSession()));
        }
    }

    private HostEventletSession createSession(String sessionId, SoofServlet owner) {
        String id = sessionId;
        while (id == null || sessions.containsKey(id)) {
            id = "session-" + lastId.incrementAndGet();
        }
        HostEventletSession session = new HostEventletSession(id, owner, this);
        sessions.put(id, session);
        if (owner instanceof EventletSessionListener) {
            ((EventletSessionListener) owner).sessionCreated(new EventletSessionEvent(session));
        }
        if (owner instanceof SipApplicationSessionListener) {
            ((SipApplicationSessionListener) owner).sessionCreated(new SipApplicationSessionEvent(session.getApplicationSession()));
        }
        return session;
    }

    /** A delivery in progress on a thread: its target and the session of its conversation. */
    static final class Binding {

        final HostServletContext context;
        final HostEventletSession session;

        Binding(HostServletContext context, HostEventletSession session) {
            this.context = context;
            this.session = session;
        }
    }
}
