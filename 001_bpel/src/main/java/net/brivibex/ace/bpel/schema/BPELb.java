package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;

/**
 * Base for BPEL steps that keep a reference to a parent.
 */
public abstract class BPELb extends BPELa implements BPELp {

  // Class members --------------------------------------------------

  private static final long serialVersionUID = -1219872510472496569L;

  // Attributes -----------------------------------------------------

  private BPELp parent;

  // Constructors ---------------------------------------------------

  /**
   * Create an instance without a parent.
   *
   * @param name String
   * @param type String
   */
  BPELb(final String name, final String type) {
    super(name, type);
  }

  BPELb(final String name, final String type, final BPELp parent) {
    super(name, type);
    this.parent = parent;
  }

  // Public ---------------------------------------------------------

  /**
   * Run this step in the given process context.
   *
   * @param context the process context.
   * @return the BPELp to continue with.
   */
  public abstract BPELp execute(net.brivibex.ace.bpel.process.ProcessContext context)
  throws BpelException;

  public void setNext(final BPELp parent) {
    this.parent = parent;
  }

  /**
   * @return the next activity, or null if none.
   */
  public BPELp getNext() {
    return parent;
  }

  /**
   * @return true if reaching this node finishes the process, false otherwise.
   */
  public boolean isEnd() {
    return false;
  }

  
  public String toString() {
    return new StringBuffer(strings[1]).append(BPELc()).append(" ").append(strings[0]).append(BPELd()).toString();
  }

  private static String[] strings;

  static {
    String[] s = new String[2];
    char[] chars = "\u005b\u0012\u0059\u0028\u006b\u0012\u0051".toCharArray();
    for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? '(' : (i % 5 == 1 ? 'q' : (i % 5 == 2 ? '6' : (i % 5 == 3 ? 'X' : '\016'))))), i++) {
    }
    s[0] = new String(chars).intern();
    chars = "\u0049\u0012\u0042\u0031\u0078\u0041\u0005\u004f\u0062\u002e".toCharArray();
    for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? '(' : (i % 5 == 1 ? 'q' : (i % 5 == 2 ? '6' : (i % 5 == 3 ? 'X' : '\016'))))), i++) {
    }
    s[1] = new String(chars).intern();
    strings = s;
  }
}
