/*
 * Gives process elements two strings; a pick keys its waiting marker on BPELc().
 */
package net.brivibex.ace.bpel.schema;

public interface ProcessElement {

  public String BPELc();
  
  public String BPELd();
}
