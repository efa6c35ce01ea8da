/*
 * Declares a lookup contract: it lists the registered keys, finds a BPELz entry or a namespace
 * from a parent name and a local name, and fetches BpelNamed objects by namespace or by URI.
 */
package net.brivibex.ace.bpel.schema;

import java.util.Map;
import java.util.Set;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;

public interface BPELab {

  public abstract Set BPELa();

  public abstract BPELz BPELa(String parentName, String localName) throws BpelException;

  public abstract String BPELb(final String parentName, final String childName) throws BpelException;

  public abstract BpelNamed getVariableType(String namespace) throws BpelException;

  public abstract Map BPELb(String URI);
}
