package net.brivibex.ace.bpel.controller;

import java.rmi.RemoteException;

import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.ace.soof.api.SoofServletInterface;
import net.brivibex.asb.eventlet.EventletException;

/**
 * Defines the methods provided by a BPEL service. Clients of the service invoke
 * any of the methods to pass a {@link SoofEventInterface} to be processed by the service.
 */
public interface BpelServiceInterface extends SoofServletInterface {

    /**
     * Pass an event to be processed by the service.
     *
     * @param event the event object passed by the sender.
     */
    void processEvent(SoofEventInterface event) throws EventletException, RemoteException;
}
