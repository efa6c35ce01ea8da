/*
 * Defines a chained process step whose execute call returns the step to run next, linked through
 * setNext.
 */
package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;

public interface BPELp extends ProcessElement {

  public BPELp execute(net.brivibex.ace.bpel.process.ProcessContext scope) throws BpelException;

  public void setNext(BPELp next);
  
  public BPELp getNext();
  
  public boolean isEnd();
}
