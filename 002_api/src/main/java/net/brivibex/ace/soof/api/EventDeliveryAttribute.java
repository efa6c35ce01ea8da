package net.brivibex.ace.soof.api;

/** Class describing the various Event Delivery Attributes supported by Soof 
 */
public class EventDeliveryAttribute
{
  /**
   * Prefixed to the rejected value in the IllegalArgumentException message.
   */
  private static final String ILLEGAL_BIT_MASK = "Illegal Bit Mask specified ";
  private static final int DELIVERY_GUARANTEED_MASK = 0x01;
  private static final int RESERVED1_MASK = 0x02;
  private static final int RESERVED2_MASK = 0x04;
  /**
   * Searched for in the binary string of a mask, so the constructor can require exactly one set
   * bit.
   */
  private static final char ONE = '1';
  static final EventDeliveryAttribute RESERVED1_SET = new EventDeliveryAttribute(RESERVED1_MASK,true);
  static final EventDeliveryAttribute RESERVED1_NOT_SET = new EventDeliveryAttribute(RESERVED1_MASK,false);
  static final EventDeliveryAttribute RESERVED2_SET = new EventDeliveryAttribute(RESERVED2_MASK,true);
  static final EventDeliveryAttribute RESERVED2_NOT_SET = new EventDeliveryAttribute(RESERVED2_MASK,false);

  /** Delivery Attribute specifying that the Event should be delivered to the target SoofServlet using guaranteed delivery
    */
  public static final EventDeliveryAttribute GUARANTEED_DELIVERY = new EventDeliveryAttribute(DELIVERY_GUARANTEED_MASK,true);
  
  /** Delivery Mode Attribute specifying that the Event should be delivered to the target SoofServlet without guaranteed delivery
    */
  public static final EventDeliveryAttribute UNGUARANTEED_DELIVERY = new EventDeliveryAttribute(DELIVERY_GUARANTEED_MASK,false);

  private int m_BitMask;
  private boolean m_IsSet;


  /**
   * The mask must have exactly one bit set: 0x04 gives "100" and passes, 0x06 gives "110" and 0
   * gives "0", and both of those throw.
   */
  EventDeliveryAttribute(int bitmask,boolean isSet) throws IllegalArgumentException
  {
    final String bs = Integer.toBinaryString(bitmask);
    final int firstOccurrence = bs.indexOf(ONE);
    if (firstOccurrence == -1 || firstOccurrence != bs.lastIndexOf(ONE))
    {
      throw new IllegalArgumentException(ILLEGAL_BIT_MASK+bitmask);
    }
    m_BitMask = bitmask;
    m_IsSet = isSet;
  }

  
  /**
   * An unset attribute contributes no bits, so UNGUARANTEED_DELIVERY.toValue() is 0.
   */
  int toValue()
  {
    if (m_IsSet)
    {
      return m_BitMask;
    }
    return 0x00;
  }


  /**
   * Subtraction clears the bit only because the mask has a single bit set, e.g. 0x02 gives
   * 0x7FFFFFFD.
   */
  int getResetMask()
  {
    // All 1's except for this particular masked bit turned off
    return (Integer.MAX_VALUE-m_BitMask);
  }


  int getSetMask()
  {
    // This particular masked bit turned on
    return m_BitMask;
  }


  boolean isSet()
  {
    return m_IsSet;
  }

  /**
   * Each of the six constants gets a distinct value.
   */
  public int hashCode()
  {
    // results in 2, 3, 4, 5, 8, 9
    int hc = 2*m_BitMask;
    if (m_IsSet)
    {
      hc++;
    }
    return hc;
  }

  public boolean equals(EventDeliveryAttribute eventDeliveryAttribute)
  {
    return m_IsSet == eventDeliveryAttribute.m_IsSet && m_BitMask == eventDeliveryAttribute.m_BitMask;
  }


}
