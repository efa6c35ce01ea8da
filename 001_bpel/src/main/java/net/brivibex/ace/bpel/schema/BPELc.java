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
      ? (loggerClass = class$(decode(prepare(""))))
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
  public BPELp BPELa(final net.brivibex.ace.bpel.process.ProcessContext context) throws BpelException {
    boolean tripwire = BPELa.BPELd;
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[3]);
    }
    String parentName = BPELd();
    for (int i = 0; i < steps.length; i++) {
      steps[i].BPELa(context, parentName, context.getVariables());
      if (tripwire) { break; }
    } // end of for ()

    BPELp parent = BPELa();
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
    s[0] = decode(prepare(""));
    s[1] = decode(prepare(""));
    s[2] = decode(prepare(""));
    s[3] = decode(prepare(""));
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
