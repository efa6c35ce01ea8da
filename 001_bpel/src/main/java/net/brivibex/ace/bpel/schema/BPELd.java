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
      ? (loggerClass = class$(decode(prepare(""))))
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

  public BPELp BPELa(final net.brivibex.ace.bpel.process.ProcessContext context) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[0]);
    }

    BPELp parent = BPELa();
    if (LOG.isDebugEnabled()) {
      LOG.debug(new StringBuffer(strings[1]).append(parent).toString());
    }
    return parent;
  }

  public boolean BPELb(final net.brivibex.ace.bpel.process.ProcessContext context) throws XPathException {
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[3]);
    }
    net.brivibex.ace.bpel.BPELk xpathFunc =
        (net.brivibex.ace.bpel.BPELk) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(strings[5]);
    Boolean valid = (Boolean) xpathFunc.BPELa(expression, BPELf(), BPELd(), context, XPathConstants.BOOLEAN);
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
    s[0] = decode(prepare(""));
    s[1] = decode(prepare(""));
    s[2] = decode(prepare(""));
    s[3] = decode(prepare(""));
    s[4] = decode(prepare(""));
    s[5] = decode(prepare(""));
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
