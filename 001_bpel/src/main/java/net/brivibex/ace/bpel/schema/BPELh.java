package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.UnexpectedEventException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.soof.api.SoofEventInterface;

import org.apache.log4j.Logger;

/**
 * The BPEL &lt;pick&gt; activity: waits for an event and continues with the
 * &lt;onMessage&gt; branch that the event matches. Unless it creates the
 * process instance, a pick is an entry point: on its first visit it leaves a
 * marker under its name in the process context and waits.
 */
public final class BPELh extends BPELb {

  // Class members --------------------------------------------------

  /**
   * The <code>Logger</code> used for debug output.
   */
  private static final Logger LOG = Logger.getLogger(BPELh.class);

  private static final long serialVersionUID = 1843202597618367290L;

  /**
   * The process-context attribute that holds the current event.
   */
  private static final String CURRENT_EVENT = "net.brivibex.ace.bpel.process.event";

  /**
   * The value stored under the activity name while the pick waits.
   */
  private static final String MARKER = "waiting";

  // Attributes -----------------------------------------------------

  private final EventActivityAccessor[] onMessages;

  private final boolean createInstance;

  // Constructors ---------------------------------------------------

  /**
   * Create a pick that waits for its event.
   *
   * @param name the scope name
   * @param type the activity name
   * @param onMessages the onMessage branches
   * @param link the activity that follows the pick
   */
  public BPELh(final String name, final String type,
               final EventActivityAccessor[] onMessages, final BPELp link)
  throws IllegalArgumentException {
    this(name, type, onMessages, false, link);
  }

  /**
   * Create a pick.
   *
   * @param name the scope name
   * @param type the activity name
   * @param onMessages the onMessage branches
   * @param createInstance true if the pick creates the process instance and
   *        so handles the current event right away
   * @param link the activity that follows the pick
   */
  public BPELh(final String name, final String type,
               final EventActivityAccessor[] onMessages,
               final boolean createInstance, final BPELp link)
  throws IllegalArgumentException {
    super(name, type, link);
    if (null == onMessages) {
      throw new IllegalArgumentException("onMessages must not be null");
    } // end of if ()
    for (int i = 0; i < onMessages.length; i++) {
      // a branch handles the event the pick received; it never waits itself
      onMessages[i].setForced(true);
    }
    this.onMessages = onMessages;
    this.createInstance = createInstance;
  }

  // Public ---------------------------------------------------------

  /**
   * Wait for an event, or select the branch that the current event matches.
   *
   * @param context the process context.
   * @return this pick while waiting, otherwise the matching onMessage branch.
   * @throws UnexpectedEventException if no branch matches the current event.
   * @throws BpelException if there is no current event.
   */
  public BPELp execute(final ProcessContext context) throws BpelException {
    if (LOG.isDebugEnabled()) {
      LOG.debug("executing pick " + BPELc() + ", createInstance: " + createInstance);
    }
    final boolean resumed = null != context.getAttribute(BPELc());
    if (!createInstance && !resumed) {
      context.setAttribute(BPELc(), MARKER);
      if (LOG.isDebugEnabled()) {
        LOG.debug("pick waiting: " + this);
      }
      return this;
    } // end of if ()

    final SoofEventInterface event = (SoofEventInterface) context.getAttribute(CURRENT_EVENT);
    if (null == event) {
      throw new BpelException("no current event in the process context");
    } // end of if ()

    final String eventClass = event.getClass().getName();
    for (int i = 0; i < onMessages.length; i++) {
      if (null != onMessages[i].invokeMatchSourceId(context, event.getSourceID(), eventClass)) {
        if (resumed) {
          context.removeAttribute(BPELc());
        } // end of if ()
        if (LOG.isDebugEnabled()) {
          LOG.debug("pick selected: " + onMessages[i]);
        }
        return onMessages[i];
      } // end of if ()
    }
    throw new UnexpectedEventException("unexpected event from " + event.getSourceID()
        + " of class " + eventClass);
  }
}
