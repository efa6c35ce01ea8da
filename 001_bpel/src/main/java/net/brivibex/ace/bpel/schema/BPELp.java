package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;

public interface BPELp extends BPELq {

  public BPELp execute(net.brivibex.ace.bpel.process.ProcessContext scope) throws BpelException;

  public void BPELa(BPELp next);
  
  public BPELp BPELa();
  
  public boolean BPELb();
}
