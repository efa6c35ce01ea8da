/*
 * Stand-in for the host's SOOF container (the SoofServletContext it gives each servlet), which
 * can't be had.
 */
package net.brivibex.asb.soofhost;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.servlet.ServletConfig;

import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.ace.soof.api.SoofRequestEvent;
import net.brivibex.ace.soof.api.SoofResponseEvent;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.SoofServletContext;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.ace.soof.api.SoofTransportEvent;
import net.brivibex.ace.soof.api.StateTriggerAttribute;
import net.brivibex.ace.soof.api.exceptions.SoofException;
import net.brivibex.ace.soof.api.stats.CountStatAttribute;
import net.brivibex.ace.soof.api.stats.CountStatistic;
import net.brivibex.ace.soof.api.stats.SampleStatistic;
import net.brivibex.ace.soof.api.stats.StatisticsImpl;
import net.brivibex.ace.soof.api.stats.StatisticsInterface;
import net.brivibex.asb.eventlet.EventletException;

import org.apache.log4j.Logger;

/**
 * The context of one deployed servlet: delivers its events (within the session of their
 * conversation) to its processEvent, dispatches them to its handler methods, answers request
 * events by calling the named method, and keeps its statistics.
 */
final class HostServletContext extends SoofServletContext {

    private static final Logger LOG = Logger.getLogger(HostServletContext.class);

    /** The counters every servlet has, by StatisticsInterface name, with their descriptions. */
    private static final String[][] COUNTERS = {
        {StatisticsInterface.REC_EVENT_COUNT, "Number of received events"},
        {StatisticsInterface.PROC_EVENT_COUNT, "Number of processed events"},
        {StatisticsInterface.CUR_PROC_EVENT_COUNT, "Number of events being processed"},
        {StatisticsInterface.FAILED_EVENT_COUNT, "Number of events not processed"},
    };

    private final SoofHost host;
    private final String name;
    private final SoofServlet servlet;
    private final StatisticsImpl statistics;

    HostServletContext(SoofHost host, String name, SoofServlet servlet) {
        this.host = host;
        this.name = name;
        this.servlet = servlet;
        this.statistics = new StatisticsImpl(host.getSarName(), name);
    }

    SoofServlet getServlet() {
        return servlet;
    }

    String getName() {
        return name;
    }

    /**
     * Registers the statistics MBean, then one counter per StatisticsInterface name.
     */
    protected void init(ServletConfig config) {
        statistics.init();
        for (int i = 0; i < COUNTERS.length; i++) {
            statistics.registerAttribute(new CountStatAttribute(COUNTERS[i][0], COUNTERS[i][1]));
        }
    }

    protected void destroy() {
        statistics.destroy();
    }

    /**
     * Hands the servlet its own copy of the event, within the session of the target ID (a new
     * one when it carries none). A handling failure goes to the servlet's onHandlingFailureEvent.
     */
    protected void deliverEvent(SoofTransportEvent transportEvent) throws RemoteException, EventletException {
        SoofEventInterface event = transportEvent.getOriginalEvent(servlet.getClass().getClassLoader());
        HostEventletFactory.Binding previous = host.getEventletFactory().bind(transportEvent.getTarget().getSessionID(), this);
        try {
            servlet.processEvent(event);
        } catch (Exception e) {
            LOG.error("Handling failed: " + transportEvent, e);
            servlet.onHandlingFailureEvent(event, e);
        } finally {
            host.getEventletFactory().restore(previous);
        }
    }

    /**
     * Request and response events go to onSoofRequestEvent / onSoofResponseEvent; any other
     * event to the servlet's public method named by its handler name that takes it.
     * @throws IllegalArgumentException if the servlet has no such method
     */
    protected void processEvent(SoofEventInterface event) throws IllegalArgumentException, EventletException {
        try {
            if (event instanceof SoofRequestEvent) {
                servlet.onSoofRequestEvent((SoofRequestEvent) event);
            } else if (event instanceof SoofResponseEvent) {
                servlet.onSoofResponseEvent((SoofResponseEvent) event);
            } else {
                Method handler = findHandler(servlet.getClass(), event);
                if (handler == null) {
                    throw new IllegalArgumentException("no handler " + event.getHandlerName() + '('
                        + event.getClass().getName() + ") in " + servlet.getClass().getName());
                }
                handler.invoke(servlet, new Object[] {event});
            }
        } catch (InvocationTargetException e) {
            throw new EventletException("handler " + event.getHandlerName() + " failed", e.getCause());
        } catch (IllegalAccessException | SoofException e) {
            throw new EventletException("handler " + event.getHandlerName() + " failed", e);
        }
    }

    /**
     * Calls the servlet's public method named by the request with its parameters, and sends the
     * result (or the failure) back to the requester as a SoofResponseEvent.
     * @throws IllegalArgumentException if the servlet has no such method
     */
    protected void onSoofRequestEvent(SoofRequestEvent request) throws SoofException, IllegalArgumentException {
        Method method = findMethod(servlet.getClass(), request.getMethodName(), request.getMethodParameters());
        if (method == null) {
            throw new IllegalArgumentException("no method " + request.getMethodName() + " in " + servlet.getClass().getName());
        }
        SoofResponseEvent response;
        try {
            response = SoofResponseEvent.createSuccessResponse(servlet, request, method.invoke(servlet, request.getMethodParameters()));
        } catch (InvocationTargetException e) {
            response = SoofResponseEvent.createFailureResponse(servlet, request, e.getCause());
        } catch (IllegalAccessException e) {
            response = SoofResponseEvent.createFailureResponse(servlet, request, e);
        }
        host.deliverEvent(response, request.getSourceID());
    }

    /**
     * This servlet's ID, carrying the session of the event being delivered to it, if any.
     */
    protected SoofServletID getSoofServletID() {
        return new HostServletID(host.getSarName(), name, host.getEventletFactory().boundSessionId(this));
    }

    protected CountStatistic getCounterStatistic(String statisticName) {
        return statistics.getStatAttribute(statisticName);
    }

    /** Nothing registers sample statistics here. */
    public SampleStatistic getSampleStatistic(String statisticName) {
        return null;
    }

    /** Nothing registers state triggers here. */
    public StateTriggerAttribute getStateTrigger(String triggerName) {
        return null;
    }

    /**
     * @return whether the servlet has a handler for the event (for a request event, the method it names)
     */
    boolean handles(SoofEventInterface event) {
        if (event instanceof SoofRequestEvent) {
            SoofRequestEvent request = (SoofRequestEvent) event;
            return findMethod(servlet.getClass(), request.getMethodName(), request.getMethodParameters()) != null;
        }
        return findHandler(servlet.getClass(), event) != null;
    }

    private static Method findHandler(Class type, SoofEventInterface event) {
        return findMethod(type, event.getHandlerName(), new Object[] {event});
    }

    /**
     * @return the first public method with the name whose parameters take the arguments, or null
     */
    private static Method findMethod(Class type, String methodName, Object[] arguments) {
        int count = arguments == null ? 0 : arguments.length;
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] parameters = methods[i].getParameterTypes();
            if (!methods[i].getName().equals(methodName) || parameters.length != count) {
                continue;
            }
            boolean fits = true;
            for (int j = 0; j < count && fits; j++) {
                Class parameter = MethodType.methodType(parameters[j]).wrap().returnType();
                fits = arguments[j] == null ? !parameters[j].isPrimitive() : parameter.isInstance(arguments[j]);
            }
            if (fits) {
                return methods[i];
            }
        }
        return null;
    }
}
