package net.brivibex.ace.soof.api;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;
import net.brivibex.ace.soof.api.util.IDGenerator;
import net.brivibex.asb.eventlet.EventletException;

/** Represents an 'Event', Events are enqueued using SoofContext.sendEvent() 
 *  for asynchronous dispatch to the SoofServlet.
 */
public class SoofEvent implements SoofEventInterface
{
  /**
   * Serialized form covers the IDs, handler name, delivery mode and routing attribute map.
   */
  public static final long serialVersionUID = -7070392151097691934L;

  private final String m_HandlerName;
  private final SoofServletID m_SourceID;
  private final String m_EventID;
  /**
   * Every new event starts as guaranteed delivery until setDeliveryMode is called.
   */
  private EventDeliveryMode m_DeliveryMode = new EventDeliveryMode();
  private Map m_EventAttributes = Collections.synchronizedMap(new HashMap());


  /** Constructor - obtains the source SoofServlet's id by calling its getSoofServletID() 
    * method.
    * Name of the Class is used as the handler name.
    * This constructor is suitable for most of the application classes as they implement the businss 
    * logic rather than being an extension of the SoofServlet interface
    * @param sourceSoofServlet Source SoofServlet that is sending the Event
    * @throws IllegalArgumentException If the source SoofServlet is null
    * @throws RuntimeException if a RemoteException or EventletException was thrown whilst
    * calling getSoofServletID()
    */
  public SoofEvent(SoofServletInterface sourceSoofServlet) throws IllegalArgumentException
  {
    // Every constructor computes the event ID first. It only needs the identity hash of this,
    // which is available during construction.
    m_EventID = calculateEventIDForConstructor();
    m_SourceID = calculateSoofServletIDForConstructor(sourceSoofServlet);
    m_HandlerName = calculateHandlerNameForConstructor(null,true);
  }


  /** Constructor - Name of the Class is used as the handler name. This constructor is suitable only
    * for the application classes as they implement the businss logic rather than being an extension of the
    * SoofServlet interface
    * @param sourceServiceID Source SoofServlet that is sending the Event
    * @throws IllegalArgumentException If the converted SoofServletID is null 
    *
    */
  public SoofEvent(ServiceID sourceServiceID) throws IllegalArgumentException
  {
    m_EventID = calculateEventIDForConstructor();
    // A null sourceServiceID fails here with NullPointerException before any argument check. A
    // null result from the conversion is rejected as IllegalArgumentException.
    m_SourceID = calculateSoofServletIDForConstructor(sourceServiceID.convertToSoofServletID());
    // Uses the class name as the handler name
    m_HandlerName = calculateHandlerNameForConstructor(null,true);
  }


  /** Constructor - name of the Class is used as the handler name.
    * This constructor is suitable only for the application classes as they implement the businss logic 
    * rather than being an extension of the SOOF Servlet interface
    * @param sourceSoofServletID Identifies the source SOOF Servlet
    * @throws IllegalArgumentException If any parameter is null
    */
  public SoofEvent(SoofServletID sourceSoofServletID) throws IllegalArgumentException
  {
    m_EventID = calculateEventIDForConstructor();
    m_SourceID = calculateSoofServletIDForConstructor(sourceSoofServletID);
    // Uses the class name as the handler name
    m_HandlerName = calculateHandlerNameForConstructor(null,true);
  }


  /** Constructor.
    * This constructor is only suitable only for the application classes as they implement the businss 
    * logic rather than being an extension of the SOOF Servlet interface
    * @param sourceSoofServletID Identifies the source SOOF Servlet
    * @param handlerName Name of the Method within the target SOOF Servlet that will be called
    * when the event is delivered.
    * @throws IllegalArgumentException If any parameter is null
    */
  public SoofEvent(SoofServletID sourceSoofServletID,String handlerName) throws IllegalArgumentException
  {
    m_EventID = calculateEventIDForConstructor();
    m_SourceID = calculateSoofServletIDForConstructor(sourceSoofServletID);
    m_HandlerName = calculateHandlerNameForConstructor(handlerName,false);
  }


  /** Constructor - obtains the source SOOF Servlet's id by calling its getSoofServletID() 
    * method.
    * This constructor is only suitable only for the application classes as they implement the businss 
    * logic rather than being an extension of the SOOF Servlet interface
    * @param sourceSoofServlet Source SOOF Servlet that is sending the Event
    * @param handlerName Name of the Method within the target SOOF Servlet that will be called
    * when the event is delivered.
    * @throws IllegalArgumentException If any parameter is null
    * @throws RuntimeException If a RemoteException is thrown whilst interrogating the source SOOF Servlet
    */
  public SoofEvent(SoofServletInterface sourceSoofServlet,String handlerName) throws IllegalArgumentException
  {
    m_EventID = calculateEventIDForConstructor();
    m_SourceID = calculateSoofServletIDForConstructor(sourceSoofServlet);
    m_HandlerName = calculateHandlerNameForConstructor(handlerName,false);
  }


  /** Constructor.
    * This constructor is only suitable only for the application classes as they implement the businss 
    * logic rather than being an extension of the SOOF Servlet interface
    * @param sourceServiceID source Soof Servlet that is sending the request
    * @param handlerName Name of the method within the destination that should be invoked 
    * when the event is delivered
    * @throws IllegalArgumentException Thrown by constructor if an argument is null.
    */
  public SoofEvent(ServiceID sourceServiceID,String handlerName) throws IllegalArgumentException
  {
    m_EventID = calculateEventIDForConstructor();

    // This check runs after the event ID has been generated, so a rejected call still consumes a
    // generated ID.
    if (sourceServiceID == null )
    {
      throw new IllegalArgumentException("sourceServiceID must not be null");
    }

    m_SourceID = calculateSoofServletIDForConstructor(sourceServiceID.convertToSoofServletID());
    m_HandlerName = calculateHandlerNameForConstructor(handlerName,false);

  }

  /**
   * Checked exceptions from the source servlet are rethrown unchecked. Only the message is kept,
   * not the cause.
   */
  private SoofServletID calculateSoofServletIDForConstructor(SoofServletInterface sourceSoofServlet) throws
    IllegalArgumentException,RuntimeException
  {
    if ( sourceSoofServlet == null )
    {
      throw new IllegalArgumentException("sourceSoofServlet must not be null");
    }

    try
    {
      return sourceSoofServlet.getSoofServletID();
    }
    catch (RemoteException re)
    {
      throw new RuntimeException(re.getMessage());
    }
    catch (EventletException ex)
    {
      throw new RuntimeException(ex.getMessage());
    }
  }
  

  private SoofServletID calculateSoofServletIDForConstructor(SoofServletID sourceSoofServletID) throws IllegalArgumentException
  {
    if ( sourceSoofServletID == null )
    {
      throw new IllegalArgumentException("sourceSoofServletID must not be null");
    }

    return sourceSoofServletID;
  }


  /**
   * When notSpecified is true the handlerName argument is ignored.
   */
  private String calculateHandlerNameForConstructor(String handlerName,boolean notSpecified) throws IllegalArgumentException
  {
    if (notSpecified)
    {
      // By default (if not specified) then the simple classname is used as the handler name  
      final String className = this.getClass().getName();
      // Uses the runtime class, so subclasses get their own name. "a.b.OrderPlaced" gives
      // "OrderPlaced", a nested "a.Outer$Inner" gives "Outer$Inner", and a class in the default
      // package is used whole.
      int pos = className.lastIndexOf('.');
      if (pos != -1)
      {
        return className.substring(pos+1);
      }
      else
      {
        return className;
      }
    }
    else
    {
      // Check handler name specified is not null and check the characters are valid for a Java method name
      if (handlerName == null || handlerName.length() == 0)
      {
        throw new IllegalArgumentException("handler name must not be null or empty string");
      }
      char[] chars = new char[handlerName.length()];
      handlerName.getChars(0,handlerName.length(),chars,0);
      // Every character must be a Java identifier part, so "do-it" is rejected. The first
      // character is held to the same test as the rest.
      for (int i = 0 ; i < handlerName.length() ; i++)
      {
        if (!Character.isJavaIdentifierPart(chars[i]))
        {
          throw new IllegalArgumentException("handler name must be a valid method name so cannot contain "+chars[i]);
        }
      }
      return handlerName;
    }
  }


  private String calculateEventIDForConstructor()
  {
    // The generated ID plus '.' plus the identity hash of this object, e.g.
    // "<generated>.12345678".
    return new StringBuffer().append(IDGenerator.generateEventID()).append('.').append(System.identityHashCode(this)).toString();
  }


  /** Returns source of event
    * @return source of event
    */
  public ServiceID getSource()
  {
    // A new ServiceID is built through the registered context on every call.
    return SoofContextFactory.getContext().createServiceID(m_SourceID);
  }


  /** Returns source of event as a SOOF Servlet ID
    * @return source of event
    */
  public SoofServletID getSourceID()
  {
    return m_SourceID;
  }


  /** Returns name of Handler within the target SoofServlet that will be called when the event is delivered.
    * @return Name of Handler within the target SoofServlet that will be called when the event is delivered.
    */
  public String getHandlerName()
  {
    return m_HandlerName;
  }


  /**  Get unique SOOF EventID (unique within a SOOF Server Context)
    * @return EventID (unique within a SOOF Server Context)
    */
  public String getEventID()
  {
    return m_EventID;
  }


  /** Get Delivery Mode
    * @return delivery mode of event
    */
  public EventDeliveryMode getDeliveryMode()
  {
    // Returns the live object, so addDeliveryMode on the result changes this event's mode.
    return m_DeliveryMode;
  }


  /** Sets Delivery Mode of the event
    * @param deliveryMode of the event
    */
  public void setDeliveryMode(EventDeliveryMode deliveryMode)
  {
    // Stored as given, and null is accepted.
    m_DeliveryMode = deliveryMode;
  }


  /** Sets Routing attribute
    * @param key String key
    * @param value String value
    */
  public void setRoutingAttribute(String key,String value)
  {
    m_EventAttributes.put(key,value);
  }


  /** Sets Event Map of routing names to String values
    * @param routingAttributes Map of routing names to String values, wrapped as a synchronized Map
    */
  public void setRoutingAttributes(Map routingAttributes)
  {
    // The caller's map is wrapped, not copied, so later changes made through the caller's
    // reference show through unsynchronized. A null map throws NullPointerException.
    m_EventAttributes = Collections.synchronizedMap(routingAttributes);
  }


  /** Get routing attribute value
    * @param key
    * @return value or null if there is no attribute set for this key
    */
  public String getRoutingAttributeValue(String key)
  {
    // Values put in through setRoutingAttributes are not type-checked. A non-String value causes
    // ClassCastException here.
    return (String)m_EventAttributes.get(key);
  }


  /** Returns unmodifiable MapOfEventAttributes
    * @return unmodifiable MapOfEventAttributes
    */
  public Map getRoutingAttributes()
  {
    // A read-only view that still reflects later changes to the attributes.
    return Collections.unmodifiableMap(m_EventAttributes);
  }


  public String toString()
  {
    // m_SourceID is never null here because every constructor rejects a null source.
    final StringBuffer buf = new StringBuffer(m_SourceID.toString());
    buf.append(':');
    buf.append(m_HandlerName);
    buf.append(":ID = ");
    buf.append(m_EventID);
    return buf.toString();
  }


  /** Returns a hash code calculated from the unique event ID
    * @return a hash code calculated from the unique event ID
    */
  public int hashCode()
  {
    return m_EventID.hashCode();
  }


  /** Compares two events for 'equality'
    * @param object The object to compare to this object
    * @return true if this object is 'equal' to the supplied object
    */
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }

    // Any SoofEvent subclass with the same event ID counts as equal. This matches hashCode, which
    // also uses only the event ID.
    if (!(object instanceof SoofEvent))
    {
      return false;
    }

    SoofEventInterface that = (SoofEventInterface)object;
    if (!getEventID().equals(that.getEventID()))
    {
      return false;
    }
    return true;
  }


  /** Dispatches this event to its target SoofServlet.
    * @exception SoofNoSuchSoofServletException
    *          Thrown if the SOOF Framework detected that the target SOOF Servlet does not exist.
    */
  public void send() throws SoofNoSuchSoofServletException
  {
    // The target is chosen by the registered context, not by this event.
    SoofContextFactory.getContext().sendEvent(this);
  }


  /** Dispatches this event to the specified SoofServlet.
    * @param targetService Specifies the target destination SoofServlet
    * @exception SoofNoSuchSoofServletException
    *          Thrown if the SOOF Framework detected that the target SOOF Servlet does not exist.
    */
  public void send(ServiceID targetService) throws SoofNoSuchSoofServletException
  {
    // An alias unknown to the local context converts to a null SoofServletID, which is then passed
    // on as the target.
    SoofContextFactory.getContext().sendEvent(this,targetService.convertToSoofServletID());
  }


}
