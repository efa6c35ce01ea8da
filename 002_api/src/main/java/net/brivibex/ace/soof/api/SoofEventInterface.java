package net.brivibex.ace.soof.api;

import java.io.Serializable;
import java.util.Map;

/** SoofServlet Events can be enqueued using SoofContext.sendEvent() 
 *  for asynchronous dispatch to a SoofServlet.
 */
public interface SoofEventInterface extends Serializable
{

  /** Get Unique Event ID
    * @return Unique Event ID
    */
  String getEventID();


  /**  Get the SoofServletID of the servlet that sourced the event
    * @return Id of servlet that sourced the event
    */
  SoofServletID getSourceID();


  /**  Get name of Handler within the target SoofServlet that will be called when 
    * the event is delivered.
    * @return name of Handler within the target SoofServlet that will be called 
    * when the event is delivered.
    */
  String getHandlerName();


  /** Get Delivery Mode
    * @return delivery mode of event
    */
  EventDeliveryMode getDeliveryMode();


  /** Sets Delivery Mode
    * @param deliveryMode of event
    */
  void setDeliveryMode(EventDeliveryMode deliveryMode);


  /** Sets Routing attribute
    * @param key
    * @param value
    */
  void setRoutingAttribute(String key,String value);


  /** Sets Map of routing attributes
    * @param attributes Map of routing attributes (String=>String)
    */
  void setRoutingAttributes(Map attributes);


  /** Gets value of a routing attribute
    * @param key
    * @return value of attribute
    */
  String getRoutingAttributeValue(String key);


  /** Gets routing attributes
    * @return unmodifiable Map of routing attributes
    */
  Map getRoutingAttributes();

}
