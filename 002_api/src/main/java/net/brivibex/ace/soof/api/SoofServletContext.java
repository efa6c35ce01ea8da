package net.brivibex.ace.soof.api;

import java.rmi.RemoteException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import net.brivibex.ace.soof.api.exceptions.SoofException;
import net.brivibex.ace.soof.api.stats.CountStatAttribute;
import net.brivibex.ace.soof.api.stats.CountStatistic;
import net.brivibex.ace.soof.api.stats.SampleStatistic;
import net.brivibex.asb.eventlet.EventletException;

/**
 * Facade for the SoofServlet.
 * 
 */
public abstract class SoofServletContext {

    /**
     * Process an internal event
     *
     * @param event the event
     * @throws IllegalArgumentException if the target SOOF handler could not be found
     * @throws net.brivibex.asb.eventlet.EventletException if the target SOOF handler could not be found
     */
    protected void processEvent(SoofEventInterface event) throws IllegalArgumentException, EventletException {}

    /**
     * Does nothing by default; subclasses override it to receive request events.
     */
    protected void onSoofRequestEvent(SoofRequestEvent event) throws SoofException, IllegalArgumentException {}

    /**
     * The base version returns null, so callers must handle a null ID unless a subclass overrides
     * this.
     */
    protected SoofServletID getSoofServletID() {
        return null;
    }

    protected abstract CountStatistic getCounterStatistic( String name );

    public abstract SampleStatistic getSampleStatistic( String name );
    
    public abstract StateTriggerAttribute getStateTrigger( String name );

    protected void registerAttribute(CountStatAttribute attribute) {}

    /**
     * Lifecycle hooks do nothing by default, so a subclass overrides only the step it needs.
     */
    protected void init(ServletConfig config) throws ServletException {}
    protected void destroy() {}
    protected void deliverEvent(SoofTransportEvent event) throws RemoteException, EventletException {}
}
