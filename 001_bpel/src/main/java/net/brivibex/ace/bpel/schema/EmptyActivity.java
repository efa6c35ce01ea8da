package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.process.ProcessContext;

import org.apache.log4j.Logger;

/**
 * The BPEL &lt;empty&gt; activity: does nothing and continues with its link.
 */
public final class EmptyActivity extends BPELb {

  // Class members --------------------------------------------------

  /**
   * The <code>Logger</code> used for debug output.
   */
  private static final Logger LOG = Logger.getLogger(EmptyActivity.class);

  private static final long serialVersionUID = -4391705664719813572L;

  // Constructors ---------------------------------------------------

  /**
   * Create an empty activity.
   *
   * @param name the scope name
   * @param type the activity name
   * @param link the activity to continue with
   */
  public EmptyActivity(final String name, final String type, final BPELp link)
  throws IllegalArgumentException {
    super(name, type, link);
  }

  // Public ---------------------------------------------------------

  /**
   * @return the activity to continue with.
   */
  public BPELp execute(final ProcessContext context) {
    BPELp next = getNext();
    if (LOG.isDebugEnabled()) {
      LOG.debug("empty done, next: " + next);
    }
    return next;
  }
}
