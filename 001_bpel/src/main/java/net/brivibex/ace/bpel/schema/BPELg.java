package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.process.ProcessContext;

import org.apache.log4j.Logger;

/**
 * The &lt;otherwise&gt; branch of a &lt;switch&gt;: continues with its child
 * activity, which is its link.
 */
public final class BPELg extends BPELb {

  // Class members --------------------------------------------------

  /**
   * The <code>Logger</code> used for debug output.
   */
  private static final Logger LOG = Logger.getLogger(BPELg.class);

  private static final long serialVersionUID = 2215087437301594806L;

  // Constructors ---------------------------------------------------

  /**
   * Create an otherwise branch.
   *
   * @param name the scope name
   * @param type the activity name
   * @param child the activity of the branch
   */
  public BPELg(final String name, final String type, final BPELp child)
  throws IllegalArgumentException {
    super(name, type, child);
  }

  // Public ---------------------------------------------------------

  /**
   * @return the child activity of the branch.
   */
  public BPELp execute(final ProcessContext context) {
    BPELp child = getNext();
    if (LOG.isDebugEnabled()) {
      LOG.debug("otherwise selected, next: " + child);
    }
    return child;
  }
}
