/*
 * Stand-in for the host's SOOF container, which can't be had. One SoofHost stands for one
 * deployed SAR: it deploys SoofServlets in a servlet context (spring-test's mock servlet context
 * and config), delivers and routes their events, and keeps their statistics and sessions.
 */
package net.brivibex.asb.soofhost;

import java.lang.management.ManagementFactory;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import net.brivibex.ace.soof.api.SoofContext;
import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;
import net.brivibex.asb.eventlet.EventletSession;

import org.apache.log4j.Logger;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * The container a host program runs SoofServlets in.
 * <ul>
 * <li>{@link #deploy} puts the SOOF context factory, the servlet's SoofServletContext and the
 * EventletFactory in the servlet context under the names SoofServlet and its subclasses read, then
 * calls the servlet's init.
 * <li>Events are delivered on the sending thread: the target's deliverEvent gets the event as a
 * SoofTransportEvent, and its context calls processEvent with a copy of the event, within the
 * eventlet session named by the target ID's session id (a new session when it has none). An event
 * sent while another is being delivered on the same thread is queued and delivered when that
 * delivery returns, so each event is handled to its end before the next one starts.
 * <li>Each servlet's statistics are a StatisticsImpl, registered with the platform MBean server
 * as "sh:name=&lt;sar&gt;__&lt;servlet&gt;_Statistics", with a counter per StatisticsInterface name.
 * <li>Sessions don't time out by themselves: {@link #expire} ends one.
 * </ul>
 */
public class SoofHost implements AutoCloseable {

    /** Servlet context attribute of the SOOF context factory. */
    public static final String SOOF_CONTEXT_FACTORY = "net.brivibex.ace.soof.api.SoofContextFactory";
    /** Prefix of the servlet context attribute of each servlet's SoofServletContext; the servlet name follows. */
    public static final String SOOF_SERVLET_CONTEXT = "net.brivibex.ace.soof.api.SoofServletContext.";
    /** Servlet context attribute of the EventletFactory. */
    public static final String EVENTLET_FACTORY = "net.brivibex.asb.eventlet.EventletFactory";

    private static final Logger LOG = Logger.getLogger(SoofHost.class);

    private final String sarName;
    private final MockServletContext servletContext = new MockServletContext();
    private final HostSoofContext soofContext = new HostSoofContext(this);
    private final HostEventletFactory eventletFactory;
    private final Map<String, HostServletContext> servlets = new LinkedHashMap<String, HostServletContext>();
    private final ThreadLocal<Deque<HostTransportEvent>> pending = new ThreadLocal<Deque<HostTransportEvent>>();

    /**
     * @param sarName the name of the SAR this host runs, the context name of its servlets' IDs
     */
    public SoofHost(String sarName) {
        // StatisticsImpl registers with the first MBean server found: make it the platform one.
        ManagementFactory.getPlatformMBeanServer();
        this.sarName = sarName;
        this.eventletFactory = new HostEventletFactory();
        servletContext.setServletContextName(sarName);
        servletContext.setAttribute(SOOF_CONTEXT_FACTORY, soofContext);
        servletContext.setAttribute(EVENTLET_FACTORY, eventletFactory);
    }

    public String getSarName() {
        return sarName;
    }

    /** The SoofContext of this host, as SoofContextFactory hands it out once a servlet is deployed. */
    public SoofContext getSoofContext() {
        return soofContext;
    }

    /**
     * Deploys the servlet under the name (which is also its alias) and initialises it.
     * @param initParameters the servlet's init parameters, or null for none
     * @return the servlet
     * @throws ServletException if its init fails; it is not deployed then
     * @throws IllegalArgumentException if a servlet is already deployed under the name
     */
    public synchronized <T extends SoofServlet> T deploy(String name, T servlet, Map<String, String> initParameters) throws ServletException {
        if (servlets.containsKey(name)) {
            throw new IllegalArgumentException("a servlet is already deployed as " + name);
        }
        MockServletConfig config = new MockServletConfig(servletContext, name);
        if (initParameters != null) {
            for (Iterator<Map.Entry<String, String>> i = initParameters.entrySet().iterator(); i.hasNext();) {
                Map.Entry<String, String> parameter = i.next();
                config.addInitParameter(parameter.getKey(), parameter.getValue());
            }
        }
        HostServletContext context = new HostServletContext(this, name, servlet);
        servlets.put(name, context);
        servletContext.setAttribute(SOOF_SERVLET_CONTEXT + name, context);
        try {
            servlet.init(config);
        } catch (ServletException | RuntimeException e) {
            servlets.remove(name);
            servletContext.removeAttribute(SOOF_SERVLET_CONTEXT + name);
            throw e;
        }
        return servlet;
    }

    /**
     * Delivers the event to the servlet the ID names, as its deliverEvent, and returns when it
     * (and whatever it sent) has been handled; if an event is being delivered on this thread, it
     * is queued after it. A failure of the servlet's handling goes to its onHandlingFailureEvent
     * and is logged; the event is then discarded.
     * @throws SoofNoSuchSoofServletException if the ID is null or names no deployed servlet
     */
    public void deliverEvent(SoofEvent event, SoofServletID target) throws SoofNoSuchSoofServletException {
        HostTransportEvent transportEvent = new HostTransportEvent(event, target);
        transportEvent.setTargetSoofServlet(find(target).getServlet());
        Deque<HostTransportEvent> queue = pending.get();
        if (queue != null) {
            queue.add(transportEvent);
            return;
        }
        queue = new ArrayDeque<HostTransportEvent>();
        pending.set(queue);
        try {
            for (HostTransportEvent next = transportEvent; next != null; next = queue.poll()) {
                try {
                    next.getTargetSoofServlet().deliverEvent(next);
                } catch (Exception e) {
                    LOG.error("Event failed and discarded: " + next, e);
                }
            }
        } finally {
            pending.remove();
        }
    }

    /**
     * @return the live eventlet session with the id, or null
     */
    public EventletSession getSession(String sessionId) {
        return eventletFactory.find(sessionId);
    }

    /**
     * The session's time is up: the servlet it was created for hears sessionExpired (when it is a
     * SipApplicationSessionListener), and unless that extended the application session
     * (setExpires) or ended it, the host invalidates it (and so the eventlet session).
     * @throws IllegalArgumentException if no live session has the id
     */
    public void expire(String sessionId) {
        eventletFactory.expire(sessionId);
    }

    /**
     * Destroys the servlets, the last deployed first; their statistics leave the MBean server.
     */
    public synchronized void close() {
        List<String> names = new ArrayList<String>(servlets.keySet());
        Collections.reverse(names);
        for (Iterator<String> i = names.iterator(); i.hasNext();) {
            String name = i.next();
            servlets.remove(name).getServlet().destroy();
            servletContext.removeAttribute(SOOF_SERVLET_CONTEXT + name);
        }
    }

    HostEventletFactory getEventletFactory() {
        return eventletFactory;
    }

    /**
     * @throws SoofNoSuchSoofServletException if the ID is null or names no servlet of this host
     */
    HostServletContext find(SoofServletID id) throws SoofNoSuchSoofServletException {
        HostServletContext context = null;
        if (id instanceof HostServletID && sarName.equals(((HostServletID) id).getSarName())) {
            context = findDeployed(((HostServletID) id).getServletName());
        }
        if (context == null) {
            throw new SoofNoSuchSoofServletException("no servlet " + id);
        }
        return context;
    }

    /**
     * @return the context of the servlet deployed under the name, or null
     */
    synchronized HostServletContext findDeployed(String name) {
        return servlets.get(name);
    }

    /** The contexts of the deployed servlets, in deployment order. */
    synchronized List<HostServletContext> deployed() {
        return new ArrayList<HostServletContext>(servlets.values());
    }
}
