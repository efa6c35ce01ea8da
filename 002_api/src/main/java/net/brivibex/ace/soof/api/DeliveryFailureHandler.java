package net.brivibex.ace.soof.api;

import java.rmi.RemoteException;

import net.brivibex.asb.eventlet.EventletException;

/** Interface for SoofServlet implementations that wish to handle delivery failures and handling failures.
 *  If a SOOF Framework has failed to deliver an event to a SoofServlet after a predetermined number of 
 *  delivery attempts then the SOOF Framework will call this method.
 *  If an exception has occurred whilst the  SOOF Framework was routing the event to the SoofServlet event handler 
 *  after the event has been delivered then the SOOF Framework will call this method.
 */
public interface DeliveryFailureHandler
{
  /** Method invoked by the SOOF Framework to give the SoofServlet a chance to handle a SOOF Event delivery failure.
    * @param event The SOOF Event
    * @param exception The Exception
    * @throws RemoteException RemoteException
    * @throws EventletException Thrown by the SoofServlet to indicate that the delivery failure cannot be handled. The SOOF Framework
    * will mark this Event as failed and discard it.
    */
  void onDeliveryFailureEvent(SoofEventInterface event, Exception exception) throws RemoteException,EventletException;

  /** Method invoked by the SOOF Framework to give the SoofServlet a chance to handle an exception that occurred during
    * event routing.
    * @param event The SOOF Event
    * @param exception The Exception
    * @throws RemoteException RemoteException
    * @throws EventletException Thrown by the SoofServlet to indicate that the handling failure cannot be handled. The SOOF Framework
    * will mark this Event as failed and discard it.
    */
  void onHandlingFailureEvent(SoofEventInterface event, Exception exception) throws RemoteException,EventletException;

}
