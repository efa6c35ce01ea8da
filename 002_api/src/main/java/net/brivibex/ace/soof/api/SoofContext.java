package net.brivibex.ace.soof.api;

import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;

/**
  *  SoofContext supports the following operations:<ul>
  *    <li> Obtain a SoofProxy for a SoofServlet
  *    <li> Send Events to SoofServlets
  *    <li> Create SoofServletIDs and ServiceIDs
  * </ul> 
  */
public interface SoofContext
{

  /** Request a SoofProxy that when a method is called on the proxy then this activity is transparently translated into
    * an Event so that asynchronous invocation of SOOF Servlet methods is achieved without the invocation having to 
    * know about Event generation.
    * Method calls on returned proxy are invoked on receipt and are therefore executed as a separate thread.
    * @param servletID SoofServletID of the target SoofServlet, note: must be a 'full' ServiceID i.e. must have been 
    * converted using createSoofServletIDUsingSarName from a <b>non</b> ALIAS ServiceID
    * @param servletInterface Interface class, method invocations on the interface class are transparently converted into SOOF Servlet Events
    * @exception SoofNoSuchSoofServletException if the identified Service does not exist
    */
  Object getSoofServlet(SoofServletID servletID, Class servletInterface) throws SoofNoSuchSoofServletException;


  /** Enqueue an event for asynchronous dispatch to the handler method in the current Service class with the same name.
    * @param event Event
    * @exception SoofNoSuchSoofServletException if the target SOOF Servlet does not exist 
    * within the system 
    */
  void sendEvent(SoofEvent event) throws SoofNoSuchSoofServletException;


  /** Enqueue an event for asynchronous dispatch to the handler method in the current Service class with the same name.
    * @param event Event
    * @param servletID Identifies the target SOOF Servlet, this should have been converted using createSoofServletIDUsingSarName 
    * from a <b>non</b> ALIAS ServiceID. If it has been converted from an ALIAS SoofServletID then it can only be used to give access 
    * to the SoofEvent interface
    * @exception SoofNoSuchSoofServletException if the identified Servlet does not exist 
    */
  void sendEvent(SoofEvent event,SoofServletID servletID) throws SoofNoSuchSoofServletException;


  /** Returns a String Array of ALL Aliases known by this SoofContext
    * @return String Array of ALL Aliases, can be zero length if there no ALIASES defined
    * by this SoofContext
    */
  String[] getAliases();


  /** Returns a ServiceID given a SoofServletID
    * @param soofServletID SoofServletID that defines the SoofServlet that the ServiceID will represent.
    * @return a ServiceID
    */
  ServiceID createServiceID(SoofServletID soofServletID);


  /** Returns a SoofServletID given an Alias
    * @param alias
    * @return a SoofServletID, or null if an invalid alias is specified (which will happen if a 
    * a SoofServlet ALIAS is imported into another SAR and has not been defined locally)
    */
  SoofServletID createSoofServletID(String alias);


  /** Returns a SoofServletID given an Alias and a Proxy ID
    * @param alias
    * @param proxyID
    * @return a SoofServletID, or null if an invalid alias is specified (which will happen if a 
    * a SoofServlet ALIAS is imported into another SAR and has not been defined locally)
    */
  SoofServletID createSoofServletID(String alias,String proxyID);


  /** Returns a SoofServletID given a SoofServlet Name and its Sar Incarnation Name, could return null
    * @param sarName
    * @param servletName
    * @param proxyID optional Proxy Id, should only be specified if the SoofServletID is being used as 
    * a proxy for a servant. 
    * @return a SoofServletID
    */
  SoofServletID createSoofServletIDUsingSarName(String sarName,String servletName,String proxyID);

}
