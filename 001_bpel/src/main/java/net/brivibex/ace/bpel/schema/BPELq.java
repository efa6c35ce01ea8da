package net.brivibex.ace.bpel.schema;

public interface BPELq {

  public String getUniqueName();
  
  public String getScope();
}
