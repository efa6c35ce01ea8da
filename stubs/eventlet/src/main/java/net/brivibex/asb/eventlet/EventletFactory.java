/*
 * Stand-in for the host framework's EventletFactory (net.brivibex.asb.eventlet), which can't be had.
 * The host puts one in the servlet context; it hands out the session bound to the event being delivered.
 */
package net.brivibex.asb.eventlet;

public interface EventletFactory {

    /**
     * @param create whether to create a session when none is bound yet
     * @return the session of the event being delivered, or null when there is none and create is false
     */
    EventletSession getSession(boolean create);
}
