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
   * @param scope the scope name
   * @param uniqueName the activity name
   * @param child the activity of the branch
   */
  public OtherwiseActivity(final String scope, final String uniqueName, final Activity child)
  throws IllegalArgumentException {
    super(scope, uniqueName, child);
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
