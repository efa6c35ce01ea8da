package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;

public interface Activity extends ProcessElement {

  public Activity execute(net.brivibex.ace.bpel.process.ProcessContext context) throws BpelException;

  public void setNext(Activity next);
  
  public Activity getNext();
  
  public boolean isEnd();
}
