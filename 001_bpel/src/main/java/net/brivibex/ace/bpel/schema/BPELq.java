package net.brivibex.ace.bpel.schema;

public interface BPELq {

  public String BPELc();
  
  public String BPELd();
}
