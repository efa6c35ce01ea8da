package net.brivibex.ace.soof.api;

/** Represents an 'Event', Events are enqueued using SoofContext.sendEvent() 
 *  for asynchronous dispatch to a SoofServlet.
 */
public final class SoofResponseEvent extends SoofEvent 
{
  public static final long serialVersionUID = 7623836091065302863L;
  public static final String HANDLER_NAME = "SoofResponseEvent"; 
  /**
   * Only these two codes are produced by the factory methods.
   */
  public static final int STATUS_OK = 200;
  public static final int STATUS_FAILED = -1;
 
  private final String m_MethodName;
  private final Object m_Result;
  private final int m_StatusCode;
  /**
   * Only the fault's toString text is kept, so its type name and message travel but its stack
   * trace does not.
   */
  private final String m_Fault;
  /**
   * Links this response back to the SoofRequestEvent that caused it.
   */
  private final String m_RequestEventID;


  /**
    * Constructor - obtains the sourceSoofServlet's id by calling its getSoofServletID() method.
    * @param sourceSoofServlet SoofServlet that is sending the event
    * @param requestEvent original SoofRequestEvent
    * @param statusCode SOOF Event status code
    * @param result the value of the Object that was to be returned to to caller of the SoofServlet method
    * @param fault throwable Exception
    * @throws IllegalArgumentException if any of the parameters are null or missing
    * @see #createSuccessResponse(SoofServletInterface, SoofRequestEvent, Object)
    * @see #createFailureResponse(SoofServletInterface, SoofRequestEvent, Throwable)
    */
  private SoofResponseEvent(
      SoofServletInterface sourceSoofServlet,
      SoofRequestEvent requestEvent,
      int statusCode,
      Object result,
      Throwable fault) throws IllegalArgumentException
  {
    super(
        sourceSoofServlet,
        HANDLER_NAME
      );
    // Checked after super, so a null source servlet is reported before a null request.
    if (requestEvent == null)
    {
      throw new IllegalArgumentException("request must not be null");
    }
    m_MethodName = requestEvent.getMethodName();
    m_RequestEventID = requestEvent.getEventID();
    m_StatusCode = statusCode;
    m_Result = result;
    // Null on success, so callers can test getFaultMessage() for null to detect a failure.
    if (fault != null) 
    {
      m_Fault = fault.toString();
    }
    else
    {
      m_Fault = null;
    }
  }

  /** 
    * Returns the name of the called method
    * @return method name
    */
  public String getMethodName() 
  {
      return m_MethodName;
  }

  /** 
    * Returns the result object from the call
    * @return Object result
    */
  public Object getResult() 
  {
      return m_Result;
  }

  /** 
    * Returns statusCode
    * @return statusCode
    */
  public int getStatusCode() 
  {
      return m_StatusCode;
  }

  /** 
    * Returns event faultMessage
    * @return faultMessage
    */
  public String getFaultMessage() 
  {
      return m_Fault;
  }


  /**
    * Static method to construct an SoofResponseEvent following a successful execution of a synchronous 
    * SoofServlet method call
    * @param sourceSoofServlet SoofServlet that is sending the event
    * @param requestEvent original SoofRequestEvent
    * @param result result of the call
    * @return SoofResponseEvent
    * @throws IllegalArgumentException if any of the parameters are null or missing
    */
  public static SoofResponseEvent createSuccessResponse(
      SoofServletInterface sourceSoofServlet,
      SoofRequestEvent requestEvent, 
      Object result) throws IllegalArgumentException
  {
    // A null result is accepted for a successful call.
    return new SoofResponseEvent(
        sourceSoofServlet,
        requestEvent,
        STATUS_OK,
        result,
        null);
  }


  /**
    * Static method to construct a SoofResponseEvent following a failed synchronous SoofServlet method call
    * @param sourceSoofServlet SoofServlet that is sending the event
    * @param requestEvent original SoofRequestEvent
    * @param fault cause of the failure
    * @return SoofResponseEvent
    * @throws IllegalArgumentException if any of the parameters are null or missing
    */
  public static SoofResponseEvent createFailureResponse(
      SoofServletInterface sourceSoofServlet,
      SoofRequestEvent requestEvent, 
      Throwable fault) throws IllegalArgumentException
  {
    // Checked before construction, so a failure response always carries a fault message.
    if (fault == null)
    {
      throw new IllegalArgumentException("fault must not be null");
    }
    return new SoofResponseEvent(
        sourceSoofServlet,
        requestEvent,
        STATUS_FAILED,
        null,
        fault);
  }


  /** 
    * Returns EventID of original SoofRequestEvent corresponding to this event
    * @return EventID
    */
  public String getRequestEventID() 
  {
      return m_RequestEventID;
  }



}
