/*
 * Runs a process definition against its context and exposes that context afterwards.
 */
package net.brivibex.ace.bpel;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.ProcessContext;

public interface ProcessRunner
{
  /**
   * May throw BpelException when an activity fails.
   */
  boolean execute() throws BpelException;
  
  ProcessContext getProcess();
}
