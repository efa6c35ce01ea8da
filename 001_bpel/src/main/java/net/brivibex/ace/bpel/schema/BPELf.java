package net.brivibex.ace.bpel.schema;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.controller.ControllerAttributes;
import net.brivibex.ace.bpel.controller.DirectInvoker;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.ProcessContext;

import org.apache.log4j.Logger;

/**
 * The BPEL &lt;invoke&gt; activity: calls the operation of a partner directly,
 * through the controller, then continues with its link.
 */
public final class BPELf extends BPELb {

  // Class members --------------------------------------------------

  /**
   * The <code>Logger</code> used for debug output.
   */
  private static final Logger LOG = Logger.getLogger(BPELf.class);

  private static final long serialVersionUID = -7527034516880431969L;

  /**
   * The servlet-context attribute that holds the controller.
   */
  private static final String CONTROLLER = "net.brivibex.ace.bpel.controller";

  // Attributes -----------------------------------------------------

  private final BPELv partnerLink;

  private final QName portType;

  private final String operation;

  private final BPELz input;

  private BPELz output;

  // Constructors ---------------------------------------------------

  /**
   * Create an invoke activity.
   *
   * @param name the scope name
   * @param type the activity name
   * @param partnerLink the partner link to invoke
   * @param portType the port type of the operation
   * @param operation the name of the operation
   * @param input the input variable
   * @param link the activity to continue with
   *
   * @throws IllegalArgumentException if the partner link or the operation is null.
   */
  public BPELf(final String name, final String type, final BPELv partnerLink,
               final QName portType, final String operation, final BPELz input,
               final BPELp link)
  throws IllegalArgumentException {
    super(name, type, link);
    if (null == partnerLink) {
      throw new IllegalArgumentException("partnerLink must not be null");
    } // end of if ()
    if (null == operation) {
      throw new IllegalArgumentException("operation must not be null");
    } // end of if ()
    this.partnerLink = partnerLink;
    this.portType = portType;
    this.operation = operation;
    this.input = input;
  }

  // Public ---------------------------------------------------------

  /**
   * Invoke the operation through the controller.
   *
   * @param context the process context.
   * @return the activity to continue with.
   * @throws BpelException if there is no controller or the invocation fails.
   */
  public BPELp execute(final ProcessContext context) throws BpelException {
    if (LOG.isDebugEnabled()) {
      LOG.debug("executing invoke of " + operation + " on " + partnerLink.getName());
    }
    DirectInvoker invoker = (DirectInvoker) ControllerAttributes.getAttribute(CONTROLLER);
    if (null == invoker) {
      throw new BpelException("no controller to invoke " + operation);
    } // end of if ()
    invoker.invokeDirectMethod(this, context);
    BPELp next = getNext();
    if (LOG.isDebugEnabled()) {
      LOG.debug("invoke done, next: " + next);
    }
    return next;
  }

  /**
   * Set the output variable.
   *
   * @param output the variable that receives the result
   */
  public void setOutput(final BPELz output) {
    this.output = output;
  }

  /**
   * @return the input variable.
   */
  public BPELz getInput() {
    return input;
  }

  /**
   * @return the name of the operation.
   */
  public String getOperation() {
    return operation;
  }

  /**
   * @return the output variable, or null if the invoke has none.
   */
  public BPELz getOutput() {
    return output;
  }

  /**
   * @return the partner link.
   */
  public BPELv getPartnerLink() {
    return partnerLink;
  }
}
