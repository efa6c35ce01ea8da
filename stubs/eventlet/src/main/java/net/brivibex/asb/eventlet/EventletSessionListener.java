/*
 * Stand-in for the host framework's EventletSessionListener (net.brivibex.asb.eventlet), which can't be had.
 */
package net.brivibex.asb.eventlet;

import java.util.EventListener;

public interface EventletSessionListener extends EventListener {

    void sessionCreated(EventletSessionEvent event);

    void sessionDestroyed(EventletSessionEvent event);
}
