package net.brivibex.ace.soof.api;

import java.io.Serializable;

/** Class to specify the desired Delivery Mode for a SOOF Event
  * The following delivery modes are supported:
  *  Guaranteed delivery
  *  Unguaranteed delivery
  */
public class EventDeliveryMode implements Serializable
{
  /**
   * Serialized form is the single int bit field.
   */
  static final long serialVersionUID = -277585304190507835L;
  private int m_DeliveryMode;

  /** Constructor, sets the delivery mode to GUARANTEED_DELIVERY
    */
  public EventDeliveryMode()
  {
    // A default mode has only bit 0x01 set, so it is guaranteed.
    m_DeliveryMode = EventDeliveryAttribute.GUARANTEED_DELIVERY.toValue(); 
  }

  /** Constructor, sets the delivery mode to that specified
    * @param deliveryAttribute The desired delivery attribute
    * @see EventDeliveryAttribute
    */
  public EventDeliveryMode(EventDeliveryAttribute deliveryAttribute)
  {
    // An unset attribute yields 0, so new EventDeliveryMode(UNGUARANTEED_DELIVERY) has no bits
    // set.
    m_DeliveryMode = deliveryAttribute.toValue(); 
  }

  /** Checks this DeliveryMode for equality with the supplied DeliveryMode
    * @param eventDeliveryMode
    * @return true if equal
    */
  public boolean equals(EventDeliveryMode eventDeliveryMode)
  {
    // Modes compare by their bit value, so two modes built from different attribute sequences are
    // equal if they end with the same bits.
    return m_DeliveryMode == eventDeliveryMode.m_DeliveryMode;
  }

  /** hashCode() for this DeliveryMode
    * @return hashCode()
    */
  public int hashCode()
  {
    return m_DeliveryMode;
  }

  /** Checks whether a particular delivery attribute is supported by this delivery mode
    * @param deliveryAttribute
    * @return true if it is supported
    */
  public boolean supports(EventDeliveryAttribute deliveryAttribute)
  {
    // An unset attribute is supported when its bit is clear. Mode 1 supports GUARANTEED_DELIVERY,
    // and mode 0 supports UNGUARANTEED_DELIVERY.
    if (deliveryAttribute.isSet())
    {
      return (m_DeliveryMode & deliveryAttribute.getSetMask()) != 0x00;
    }
    else
    {
      return (m_DeliveryMode & deliveryAttribute.getSetMask()) == 0;
    }
  }

  /** Adds delivery attribute to this Delivery Mode
    * @param deliveryAttribute
    * @return this object
    */
  public EventDeliveryMode addDeliveryMode(EventDeliveryAttribute deliveryAttribute)
  {
    // If attribute is set then OR with the bit mask
    if (deliveryAttribute.isSet())
    {
      // Or with bitmask to turn on this particular bit
      m_DeliveryMode |= deliveryAttribute.getSetMask();
    }
    else
    {
      // And with reset bit mask to turn off this particular bit
      m_DeliveryMode &= deliveryAttribute.getResetMask();
    }
    // Changes this instance in place and returns it, so calls can be chained.
    return this;
  }

  /** Return human readable form of this object
    * @return human readable form of this object
    */
  public String toString()
  {
    // Prints the raw bit value, e.g. "1" for guaranteed delivery.
    return Integer.toString(m_DeliveryMode);
  }

}
