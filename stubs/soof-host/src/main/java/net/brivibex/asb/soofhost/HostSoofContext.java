/*
 * Stand-in for the host's SOOF container (its SoofContext and the factory that hands it out),
 * which can't be had.
 */
package net.brivibex.asb.soofhost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import net.brivibex.ace.soof.api.ServiceID;
import net.brivibex.ace.soof.api.SoofContext;
import net.brivibex.ace.soof.api.SoofContextFactoryInterface;
import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;

/**
 * Addresses the servlets of one host: each servlet's name is its alias. Events go to their
 * target through the host, which delivers them on the sending thread.
 */
final class HostSoofContext implements SoofContextFactoryInterface, SoofContext {

    private final SoofHost host;

    HostSoofContext(SoofHost host) {
        this.host = host;
    }

    public SoofContext getContext() {
        return this;
    }

    /**
     * @return for an interface, a proxy of it whose calls go straight to the servlet (so they are
     * synchronous); for a class, the servlet itself
     * @throws SoofNoSuchSoofServletException if the ID names no deployed servlet, or one that is
     * not of that type
     */
    public Object getSoofServlet(SoofServletID servletID, Class servletInterface) throws SoofNoSuchSoofServletException {
        final SoofServlet servlet = host.find(servletID).getServlet();
        if (!servletInterface.isInstance(servlet)) {
            throw new SoofNoSuchSoofServletException(servletID + " is not a " + servletInterface.getName());
        }
        if (!servletInterface.isInterface()) {
            return servlet;
        }
        return Proxy.newProxyInstance(servletInterface.getClassLoader(), new Class[] {servletInterface}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    return method.invoke(servlet, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    /**
     * Sends the event to the first deployed servlet, other than its source, that has a handler
     * method for it (for a request event: the method it names), in a new session.
     * @throws SoofNoSuchSoofServletException if no servlet has one
     */
    public void sendEvent(SoofEvent event) throws SoofNoSuchSoofServletException {
        String sourceName = event.getSourceID() instanceof HostServletID ? ((HostServletID) event.getSourceID()).getServletName() : null;
        for (Iterator i = host.deployed().iterator(); i.hasNext();) {
            HostServletContext context = (HostServletContext) i.next();
            if (!context.getName().equals(sourceName) && context.handles(event)) {
                host.deliverEvent(event, new HostServletID(host.getSarName(), context.getName(), null));
                return;
            }
        }
        throw new SoofNoSuchSoofServletException("no servlet handles " + event.getHandlerName());
    }

    public void sendEvent(SoofEvent event, SoofServletID servletID) throws SoofNoSuchSoofServletException {
        host.deliverEvent(event, servletID);
    }

    public String[] getAliases() {
        return null;
    }

    /**
     * @return the servlet's ServiceID, with the ID's session as proxy ID
     */
    public ServiceID createServiceID(SoofServletID soofServletID) {
        HostServletID id = (HostServletID) soofServletID;
        return new ServiceID(id.getSarName(), id.getServletName(), id.getSessionID());
    }

    public SoofServletID createSoofServletID(String alias) {
        return createSoofServletID(alias, null);
    }

    /**
     * @return the ID of the servlet deployed under the alias, in the session given as proxy ID,
     * or null for an unknown alias
     */
    public SoofServletID createSoofServletID(String alias, String proxyID) {
        return createSoofServletIDUsingSarName(host.getSarName(), alias, proxyID);
    }

    /**
     * @return the ID of the servlet, in the session given as proxy ID, or null if this host has
     * no such SAR and servlet
     */
    public SoofServletID createSoofServletIDUsingSarName(String sarName, String servletName, String proxyID) {
        if (!host.getSarName().equals(sarName) || host.findDeployed(servletName) == null) {
            return null;
        }
        return new HostServletID(sarName, servletName, proxyID);
    }
}
