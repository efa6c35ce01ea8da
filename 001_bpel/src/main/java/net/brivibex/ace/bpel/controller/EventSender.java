/*
 * Declares three ways to send an event: to no named target, to a servlet given by name, or to one
 * given by SoofServletID; each may throw SoofNoSuchSoofServletException.
 */
package net.brivibex.ace.bpel.controller;

import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;

public interface EventSender {

    void sendEvent(SoofEventInterface soofEvent) throws SoofNoSuchSoofServletException;

    void sendEvent(SoofEventInterface soofEvent, String targetSoofServletName) throws SoofNoSuchSoofServletException;

    void sendEvent(SoofEventInterface soofEvent, SoofServletID targetSoofServletID) throws SoofNoSuchSoofServletException;
    
}
