package net.brivibex.ace.soof.api;

import java.rmi.RemoteException;

import net.brivibex.asb.eventlet.EventletException;

/**
 * Interface through which events are delivered to a SoofServlet.
 */
public interface SoofServletInterface extends DeliveryFailureHandler {

    /**
     * Both methods declare RemoteException, so every call must handle remote-call failures.
     */
    public void deliverEvent(SoofTransportEvent e) throws RemoteException, EventletException;

    public SoofServletID getSoofServletID() throws RemoteException, EventletException;
}
