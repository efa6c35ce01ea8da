package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;

import org.apache.log4j.Logger;

public final class BPELc extends BPELb {

  // Class members --------------------------------------------------

  static Class loggerClass;

  /**
   * The <code>Logger</code> used for debug output.
   */
  private final static Logger LOG = Logger.getLogger(loggerClass == null
      ? (loggerClass = class$(decode(prepare("\u0063\u0074\u0056\u005f\u0008\u007f\u0078\u0054\u0018\u0008\u0068\u0069\u000c\u0010\u0009\u0068\u003f\u0040\u0001\u000f\u0061\u003f\u0051\u0012\u0002\u0068\u007c\u0043\u005f\u0028\u005d\u0054\u006e\u0012"))))
      : loggerClass);

  private static final long serialVersionUID = 5923614518784958946L;

  // Attributes -----------------------------------------------------

  private final BPELs[] steps;

  // Constructors ---------------------------------------------------

  /**
   * Create a sequence of steps.
   *
   * @param name String
   * @param type String
   * @param steps the steps to run, at least one
   * @param parent the parent, may be null
   */
  public BPELc(final String name, final String type, final BPELs[] steps, final BPELp parent)
  throws IllegalArgumentException {
    super(name, type, parent);
    if (null == steps) {
      throw new IllegalArgumentException(strings[1]);
    } // end of if ()
    if (steps.length < 1) {
      throw new IllegalArgumentException(strings[0]);
    } // end of if ()
    this.steps = steps;
  }

  // Public ---------------------------------------------------------

  /**
   * @inheritDoc
   */
  public BPELp execute(final net.brivibex.ace.bpel.process.ProcessContext context) throws BpelException {
    boolean tripwire = BPELa.BPELd;
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[3]);
    }
    String parentName = BPELd();
    for (int i = 0; i < steps.length; i++) {
      steps[i].execute(context, parentName, context.getVariables());
      if (tripwire) { break; }
    } // end of for ()

    BPELp parent = getNext();
    if (LOG.isDebugEnabled()) {
      LOG.debug(new StringBuffer().append(strings[2]).append(parent).toString());
    }
    return parent;
  }

  static Class class$(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException _ex) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
    }
  }

  private static String[] strings;

  static {
    String[] s = new String[4];
    s[0] = decode(prepare("\u006c\u007f\u0002\u0010\u0019\u007e\u0078\u0045\u001f\u004a\u0063\u0074\u0047\u0015\u0019\u002d\u0070\u0056\u0051\u0006\u0068\u0070\u0051\u0005\u004a\u0062\u007f\u0047\u0051\u0009\u0062\u0061\u005b"));
    s[1] = decode(prepare("\u006e\u007e\u0052\u0018\u000f\u007e\u0031\u004f\u0004\u0019\u0079\u0031\u004c\u001e\u001e\u002d\u0073\u0047\u0051\u0004\u0078\u007d\u004e"));
    s[2] = decode(prepare("\u006c\u0062\u0051\u0018\r\u0063\u0031\u0046\u001e\u0004\u0068\u003d\u0002\u001f\u000f\u0075\u0065\u0018\u0051"));
    s[3] = decode(prepare("\u0068\u0069\u0047\u0012\u001f\u0079\u0078\u004c\u0016\u004a\u006c\u0062\u0051\u0018\r\u0063"));
    strings = s;
  }

private static char[] prepare(String s) {
  char[] chars = s.toCharArray();
  if (chars.length < 2) {
    chars[0] ^= 'j';
  }
  return chars;
}

private static String decode(char[] chars) {
  for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? '\r' : (i % 5 == 1 ? '\021' : (i % 5 == 2 ? '"' : (i % 5 == 3 ? 'q' : 'j'))))), i++)
    ;
  return new String(chars).intern();
}
}
