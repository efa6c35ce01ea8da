package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;

/**
 * Base for BPEL steps that keep a reference to a parent.
 */
public abstract class AbstractActivity extends AbstractProcessElement implements Activity {

  // Class members --------------------------------------------------

  private static final long serialVersionUID = -1219872510472496569L;

  // Attributes -----------------------------------------------------

  private Activity next;

  // Constructors ---------------------------------------------------

  /**
   * Create an instance without a parent.
   *
   * @param scope String
   * @param uniqueName String
   */
  AbstractActivity(final String scope, final String uniqueName) {
    super(scope, uniqueName);
  }

  AbstractActivity(final String scope, final String uniqueName, final Activity next) {
    super(scope, uniqueName);
    this.next = next;
  }

  // Public ---------------------------------------------------------

  /**
   * Run this step in the given process context.
   *
   * @param context the process context.
   * @return the Activity to continue with.
   */
  public abstract Activity execute(net.brivibex.ace.bpel.process.ProcessContext context)
  throws BpelException;

  public void setNext(final Activity next) {
    this.next = next;
  }

  /**
   * @return the next activity, or null if none.
   */
  public Activity getNext() {
    return next;
  }

  /**
   * @return true if reaching this node finishes the process, false otherwise.
   */
  public boolean isEnd() {
    return false;
  }

  
  public String toString() {
    return new StringBuffer(strings[1]).append(getUniqueName()).append(" ").append(strings[0]).append(getScope()).toString();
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
