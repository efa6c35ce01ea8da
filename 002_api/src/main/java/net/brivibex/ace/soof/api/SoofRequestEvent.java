package net.brivibex.ace.soof.api;

/** Represents an 'Event', Events are enqueued using SoofContext.sendEvent() 
 *  for asynchronous dispatch to the SoofServlet.
 */
public final class SoofRequestEvent extends SoofEvent
{
  public static final long serialVersionUID = -1221934470505291870L;
  /**
   * Every request event uses this fixed handler name instead of the class-name default.
   */
  public static final String HANDLER_NAME = "SoofRequestEvent";

  private final String m_MethodName;
  /**
   * The parameter array is kept as passed, not copied, and may be null.
   */
  private final Object[] m_MethodParameters;


  /** Constructor - obtains the sourceSoofServlet's id by calling its getSoofServletID() 
    * method.
    * This constructor is suitable only for the application classes as they implement the businss 
    * logic rather than being an extension of the SoofServlet interface
    * @param sourceSoofServlet SoofServlet that is sending the event
    * @param targetMethodName target method to be invoked on the SoofServlet
    * @param targetMethodParameters parameters of the target method that is to be invoked
    * @throws IllegalArgumentException if any of the parameters are null or missing
    */
  public SoofRequestEvent(SoofServletInterface sourceSoofServlet,String targetMethodName,Object[] targetMethodParameters)
    throws IllegalArgumentException
  {
    // The source is checked inside super first, so a null source is reported before a bad method
    // name. The method name is checked only for emptiness, not as an identifier.
    super(sourceSoofServlet,HANDLER_NAME);
    if (targetMethodName == null || targetMethodName.length() == 0)
    {
      throw new IllegalArgumentException("methodName must not be null or empty string");
    }
    m_MethodName = targetMethodName;
    m_MethodParameters = targetMethodParameters;
  }


  /** Get parameters of the method to be invoked on the target SoofServlet
    * @return parameters of the method to be invoked on the target SoofServlet
    */
  public Object[] getMethodParameters()
  {
    return m_MethodParameters;
  }


  /** Get name of the method to be invoked on the target SoofServlet
    * @return name of the method to be invoked on the target SoofServlet
    */
  public String getMethodName()
  {
    return m_MethodName;
  }

}
