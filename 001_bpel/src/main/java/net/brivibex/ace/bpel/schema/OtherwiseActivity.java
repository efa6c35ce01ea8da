package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.process.ProcessContext;

import org.apache.log4j.Logger;

/**
 * The &lt;otherwise&gt; branch of a &lt;switch&gt;: continues with its child
 * activity, which is its link.
 */
public final class OtherwiseActivity extends AbstractActivity {

  // Class members --------------------------------------------------

  /**
   * The <code>Logger</code> used for debug output.
   */
  private static final Logger LOG = Logger.getLogger(OtherwiseActivity.class);

  private static final long serialVersionUID = 2215087437301594806L;

  // Constructors ---------------------------------------------------

  /**
   * Create an otherwise branch.
   *
   * @param name the scope name
   * @param type the activity name
   * @param child the activity of the branch
   */
  public OtherwiseActivity(final String name, final String type, final Activity child)
  throws IllegalArgumentException {
    super(name, type, child);
  }

  // Public ---------------------------------------------------------

  /**
   * @return the child activity of the branch.
   */
  public Activity execute(final ProcessContext context) {
    Activity child = getNext();
    if (LOG.isDebugEnabled()) {
      LOG.debug("otherwise selected, next: " + child);
    }
    return child;
  }
}
