package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.process.ProcessContext;

import org.apache.log4j.Logger;

/**
 * The end of a BPEL process: the last link of the process, and the node of
 * &lt;terminate&gt;. Reaching it finishes the process instance.
 */
public final class BPELx extends BPELb {

  // Class members --------------------------------------------------

  /**
   * The <code>Logger</code> used for debug output.
   */
  private static final Logger LOG = Logger.getLogger(BPELx.class);

  private static final long serialVersionUID = 8735530165412190747L;

  // Constructors ---------------------------------------------------

  /**
   * Create an end node; it has no activity name and no scope.
   */
  public BPELx() {
    super("", "");
  }

  // Public ---------------------------------------------------------

  /**
   * @return this end node, since nothing follows it.
   */
  public BPELp execute(final ProcessContext context) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("end of process reached");
    }
    return this;
  }

  /**
   * @return true: the process has finished.
   */
  public boolean isEnd() {
    return true;
  }
}
