/*
 * Stand-in for the host framework's EventletSessionEvent (net.brivibex.asb.eventlet), which can't be had.
 */
package net.brivibex.asb.eventlet;

import java.util.EventObject;

public class EventletSessionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public EventletSessionEvent(EventletSession session) {
        super(session);
    }

    public EventletSession getSession() {
        return (EventletSession) getSource();
    }
}
