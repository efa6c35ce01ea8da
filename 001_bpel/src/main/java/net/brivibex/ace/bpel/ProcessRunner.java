package net.brivibex.ace.bpel;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.BPELe;

public interface ProcessRunner
{
  boolean execute() throws BpelException;
  
  BPELe getProcess();
}
