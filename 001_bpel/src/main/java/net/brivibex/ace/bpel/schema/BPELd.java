package net.brivibex.ace.bpel.schema;

import javax.xml.xpath.XPathConstants;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.apache.log4j.Logger;

/**
 * A step holding an XPath expression that is evaluated to a boolean.
 */
public class BPELd extends BPELb {

  // Class members --------------------------------------------------

  static Class loggerClass;

  /**
   * The <code>Logger</code> used for debug output.
   */
  private final static Logger LOG = Logger.getLogger(loggerClass == null
      ? (loggerClass = class$(decode(prepare("\u0002\u0047\u004d\u0017\u0005\u001e\u004b\u004f\u0050\u0005\u0009\u005a\u0017\u0058\u0004\u0009\u000c\u005b\u0049\u0002\u0000\u000c\u004a\u005a\u000f\u0009\u004f\u0058\u0017\u0025\u003c\u0067\u0075\u005d"))))
      : loggerClass);

  /**
   * required by java.io.Serializable
   */
  private static final long serialVersionUID = -2173044716997899726L;

  // Attributes -----------------------------------------------------

  private final String expression;

  // Constructors ---------------------------------------------------

  /**
   * Create a step for an XPath expression.
   *
   * @param name String
   * @param type String
   * @param expression the XPath expression
   * @param parent the parent, may be null
   */
  public BPELd(final String name, final String type,
               final String expression,
               final BPELp parent)
  throws IllegalArgumentException {
    super(name, type, parent);
    if (null == expression) {
      throw new IllegalArgumentException(strings[2]);
    } // end of if ()
    this.expression = expression;
  }

  // Public ---------------------------------------------------------

  public BPELp execute(final net.brivibex.ace.bpel.process.ProcessContext context) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[0]);
    }

    BPELp parent = getNext();
    if (LOG.isDebugEnabled()) {
      LOG.debug(new StringBuffer(strings[1]).append(parent).toString());
    }
    return parent;
  }

  public boolean evaluateCondition(final net.brivibex.ace.bpel.process.ProcessContext context) throws XPathException {
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[3]);
    }
    net.brivibex.ace.bpel.XPathEvaluationService xpathFunc =
        (net.brivibex.ace.bpel.XPathEvaluationService) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(strings[5]);
    Boolean valid = (Boolean) xpathFunc.evaluate(expression, getElement(), BPELd(), context, XPathConstants.BOOLEAN);
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[4]);
    }
    return valid.booleanValue();
  }

  static Class class$(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException ex) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
  }

  private static String[] strings;

  static {
    String[] s = new String[6];
    s[0] = decode(prepare("\u0009\u005a\\\u005a\u0012\u0018\u004b\u0057\u005e\u0047\u000f\u0043\u004a\\"));
    s[1] = decode(prepare("\u000f\u0043\u004a\\\u0047\u0008\u004d\u0057\\\u004b\u004c\u004c\\\u0041\u0013\u0056\u0002"));
    s[2] = decode(prepare("\u000f\u004d\u0057\u005d\u000e\u0018\u004b\u0056\u0057\u0047\u0001\u0057\u004a\u004d\u0047\u0002\u004d\u004d\u0019\u0005\u0009\u0002\u0057\u004c\u000b\u0000"));
    s[3] = decode(prepare("\u0009\u0054\u0058\u0055\u0012\r\u0056\u0050\u0057\u0000\u004c\u0041\u0058\u004a\u0002\u004c\u0041\u0056\u0057\u0003\u0005\u0056\u0050\u0056\u0009"));
    s[4] = decode(prepare("\u000f\u0043\u004a\\\u0047\u000f\u004d\u0057\u005d\u000e\u0018\u004b\u0056\u0057\u0047\u0009\u0054\u0058\u0055\u0012\r\u0056\\\u005d"));
    s[5] = decode(prepare("\u0002\u0047\u004d\u0017\u0005\u001e\u004b\u004f\u0050\u0005\u0009\u005a\u0017\u0058\u0004\u0009\u000c\u005b\u0049\u0002\u0000\u000c\u0041\u0049\u0006\u0018\u004a"));
    strings = s;
  }

private static char[] prepare(String s) {
  char[] chars = s.toCharArray();
  if (chars.length < 2) {
    chars[0] ^= 'g';
  }
  return chars;
}

private static String decode(char[] chars) {
  for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'l' : (i % 5 == 1 ? '"' : (i % 5 == 2 ? '9' : (i % 5 == 3 ? '9' : 'g'))))), i++) {
  }
  return new String(chars).intern();
}

}
