package net.brivibex.ace.bpel.schema;

import java.io.Serializable;

/**
 * A partner link of a BPEL process.
 */
public interface BPELv extends Serializable {

  /**
   * @return the name of the partner link.
   */
  public String getName();
}
