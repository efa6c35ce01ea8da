package net.brivibex.ace.soof.api;

import java.rmi.RemoteException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import net.brivibex.ace.soof.api.exceptions.SoofException;
import net.brivibex.ace.soof.api.stats.CountStatAttribute;
import net.brivibex.ace.soof.api.stats.CountStatistic;
import net.brivibex.ace.soof.api.stats.SampleStatistic;
import net.brivibex.asb.eventlet.Eventlet;
import net.brivibex.asb.eventlet.EventletException;

/** SoofServlets must extend SoofServlet. SoofServlets are the servlet archetype that may contain 
  * a variety of service types.
  * They provide:<ul>
  * <li> A 'hosting' environment for service implementations
  * <li> A pre-defined interface to allow any service to interrogate its id 
  * <li> Access to SoofServletContext
  * </ul>
  */
public abstract class SoofServlet extends Eventlet implements SoofServletInterface, DeliveryFailureHandler
{
  /**
   * Servlet context attribute under which the SoofContextFactoryInterface is looked up.
   */
  static final String SOOF_CONTEXT_FACTORY = "net.brivibex.ace.soof.api.SoofContextFactory";
  /**
   * Prefix for the per-servlet context attribute. Servlet "Orders" is looked up as
   * "net.brivibex.ace.soof.api.SoofServletContext.Orders".
   */
  static final String SOOF_SERVLET_CONTEXT = "net.brivibex.ace.soof.api.SoofServletContext.";
  static final String CONTEXT_NOT_INITIALISED = "SoofServletContext not initialised";

  private SoofServletContext m_SoofServletContext;


  /**
   * Both attributes must already be in the servlet context, or init fails with ServletException.
   */
  public void init(ServletConfig servletConfig) throws ServletException
  {
    super.init(servletConfig);

    // Get the shared soof servlet context for this servlet from the servlet context
    m_SoofServletContext = (SoofServletContext)servletConfig.getServletContext().getAttribute(SOOF_SERVLET_CONTEXT+servletConfig.getServletName());
    
    // Factory registered with SoofContextFactory to supply the SoofContext
    final SoofContextFactoryInterface soofContextFactory = (SoofContextFactoryInterface)servletConfig.getServletContext().getAttribute(SOOF_CONTEXT_FACTORY);
    if (m_SoofServletContext == null || soofContextFactory == null)
    {
      throw new ServletException("SOOF Framework not available");
    }
    // Registered before the SoofServletContext is initialised, so anything its init does through
    // SoofContextFactory.getContext() finds a factory. This also replaces any factory registered
    // by another servlet.
    SoofContextFactory.registerSoofContextFactory(soofContextFactory);
    m_SoofServletContext.init(servletConfig);
  }


  /**
   * Final, so subclasses cannot bypass the SoofServletContext for incoming events.
   */
  public final void deliverEvent(SoofTransportEvent event) throws RemoteException, EventletException
  {
    checkContextNotNull();

    m_SoofServletContext.deliverEvent(event);
  }


  /** Passes the event to the SoofServletContext for dispatch to the handler method.
    * @param event to be processed
    * @throws IllegalArgumentException IllegalArgumentException
    * @throws EventletException EventletException
    */
  public void processEvent(SoofEventInterface event) throws IllegalArgumentException, EventletException
  {
    checkContextNotNull();

    m_SoofServletContext.processEvent(event);
  }


  public void onSoofRequestEvent(SoofRequestEvent event) throws SoofException, IllegalArgumentException
  {
    checkContextNotNull();

    m_SoofServletContext.onSoofRequestEvent(event);
  }


  // This is a null implementation so responses are just ignored, this method can be overidden
  // by services that use responseEvents.
  public void onSoofResponseEvent(SoofResponseEvent responseEvent) throws SoofException
  {
  }


  /** Get service Id 
    * @return service Id
    */
  public final ServiceID getServiceID()
  {
    checkContextNotNull();

    // Requires a factory to have been registered, which init does before returning.
    return SoofContextFactory.getContext().createServiceID(m_SoofServletContext.getSoofServletID());  
  }


  /** Get soof servlet Id 
    * @return soof servlet Id
    */
  public final SoofServletID getSoofServletID()
  {
    checkContextNotNull();

    return m_SoofServletContext.getSoofServletID();
  }


  /** Registers a count statistic for this SAR
    * @param statistic
    */
  protected final void registerAttribute(CountStatAttribute statistic)
  {
    checkContextNotNull();

    m_SoofServletContext.registerAttribute(statistic);
  }


  /** Returns specified count statistic for this SAR
    * @param statisticName Count statistic name
    * @return Count statistic or null if no count statistic with the specified name
    */
  public CountStatistic getCounterStatistic(String statisticName)
  {
    checkContextNotNull();

    return m_SoofServletContext.getCounterStatistic(statisticName);
  }


  /** Returns specified sampling statistic for this SAR
    * @param statisticName Sampling statistic name
    * @return Sampling statistic or null if no sampling statistic with the specified name
    */
  public SampleStatistic getSampleStatistic(String statisticName)
  {
    checkContextNotNull();

    return m_SoofServletContext.getSampleStatistic(statisticName);
  }


  /** Get specified StateTriggerAttribute
    * @param triggerName State Attribute name
    * @return StateTriggerAttribute with the specified name or null if no attribute with the specified name exists
    */
  public StateTriggerAttribute getStateTrigger(String triggerName)
  {
    checkContextNotNull();
    
    return m_SoofServletContext.getStateTrigger(triggerName);
  }


  public void destroy()
  {
    // The parent is destroyed first. If init never set the context, the IllegalStateException
    // below follows the parent's destroy.
    super.destroy();

    checkContextNotNull();

    m_SoofServletContext.destroy();
  }


  /** The default implementation of this method does nothing
    * This method is only called if a SoofServlet wishes to handle a SoofEvent delivery failure, the SoofServletContext
    * handles delivery failures of its Sar level events
    * @param event The SOOF Event
    * @param exception The Exception
    * @throws RemoteException RemoteException
    * @throws EventletException Thrown to indicate that the delivery failure cannot be handled. The SOOF Framework
    * will mark this Event as failed and discard it.
    */
  public void onDeliveryFailureEvent(SoofEventInterface event,Exception exception) throws RemoteException, EventletException
  {
    // Do nothing
  }

  /** The default implementation of this method does nothing
    * This method is only called if a SoofServlet wishes to handle an exception that
    * has occured in the target Service after the SoofEvent has been delivered, the SoofServletContext
    * handles handling failures of its Sar level events
    * @param event The SOOF Event
    * @param exception The Exception
    * @throws RemoteException RemoteException
    * @throws EventletException Thrown to indicate that handling the exception has failed.
    */
  public void onHandlingFailureEvent(SoofEventInterface event,Exception exception) throws RemoteException,EventletException
  {
    // Do nothing
  }


  /**
   * Guards every delegating method: calls before a successful init throw IllegalStateException
   * instead of NullPointerException.
   */
  private void checkContextNotNull()
  {
    if (m_SoofServletContext == null)
    {
      throw new IllegalStateException(CONTEXT_NOT_INITIALISED);
    }
  }

}
