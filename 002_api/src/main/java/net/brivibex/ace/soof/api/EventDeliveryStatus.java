package net.brivibex.ace.soof.api;

import java.io.Serializable;

/** Specifies the state of a Soof Event in the Soof Delivery System
 *  The following states are supported:
  *  Sending Event
  *  Received Event by the target SoofServlet's local SOOF Framework
  *  Acknowledged Event (ack'ed back to the calling SOOF Framework)
  *  Handled Event  
 */
public class EventDeliveryStatus implements Serializable
{
  /**
   * Serialized form is the int code, and no readResolve is defined. A deserialized status is
   * therefore a new instance: compare with equals, not ==.
   */
  static final long serialVersionUID = -277585304190507332L;

  /**
   * Codes follow the delivery order: sending, received, acked, handled.
   */
  private static final int INTERNAL_SENDING = 1;
  private static final int INTERNAL_RECEIVED = 2;
  private static final int INTERNAL_ACKED = 3;
  private static final int INTERNAL_HANDLED = 4;

  /** Constant to specify the status of a SOOF Event as Sending */
  public static final EventDeliveryStatus SENDING = new EventDeliveryStatus(INTERNAL_SENDING);

  /** Constant to specify the status of a SOOF Event as Received by the target SOOF Framework */
  public static final EventDeliveryStatus RECEIVED = new EventDeliveryStatus(INTERNAL_RECEIVED);

  /** Constant to specify the status of a SOOF Event as Acknowledged (received and added to the SOOF Framework's Event Queue) */
  public static final EventDeliveryStatus ACKED = new EventDeliveryStatus(INTERNAL_ACKED);

  /** Constant to specify the status of a SOOF Event as Handled (the SOOF Framework's Event Handler has been notified with the SOOF Event) */
  public static final EventDeliveryStatus HANDLED = new EventDeliveryStatus(INTERNAL_HANDLED);

  private int m_Enum;


  /**
   * Private, so the four constants are the only instances created in code.
   */
  private EventDeliveryStatus(int state)
  {
    m_Enum = state;
  }


  /** Checks this EventDeliveryStatus for equality with that specified
    * @param status New EventDeliveryStatus to compare
    * @return true if equal
    */
  public boolean equals(EventDeliveryStatus status)
  {
    return m_Enum == status.m_Enum;
  }


  /** Human readable EventDeliveryStatus
    * @return Human readable EventDeliveryStatus
    */
  public String toString()
  {
    // Prints the numeric code (1 to 4), not a name.
    return Integer.toString(m_Enum);
  }


  /** hashCode()
    * @return hashCode 
    */
  public int hashCode()
  {
    return m_Enum;
  }

}
