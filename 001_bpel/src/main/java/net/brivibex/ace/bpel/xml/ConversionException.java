package net.brivibex.ace.bpel.xml;

/**
 * Thrown when an element cannot be converted to or from its XML text.
 */
public class ConversionException extends Exception
{
  private static final long serialVersionUID = -3127764198430517622L;

  /**
   * @param message the reason
   */
  public ConversionException(String message)
  {
    super(message);
  }

  /**
   * @param message the reason
   * @param cause the underlying failure
   */
  public ConversionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
