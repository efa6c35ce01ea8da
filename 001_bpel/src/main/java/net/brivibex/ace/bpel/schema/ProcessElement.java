package net.brivibex.ace.bpel.schema;

public interface ProcessElement {

  public String getUniqueName();
  
  public String getScope();
}
