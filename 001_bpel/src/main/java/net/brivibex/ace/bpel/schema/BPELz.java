package net.brivibex.ace.bpel.schema;

import java.io.Serializable;

import net.brivibex.ace.bpel.compiler.BpelNamed;

/**
 * The definition of a BPEL variable: its name, the scope that declares it
 * ({@link #BPELd()}) and the type of its values.
 */
public interface BPELz extends ProcessElement, Serializable {

  /**
   * @return the kind of the variable's type (the kind of {@link #getType()}):
   *         0 simple value, 1 complex type, 2 message type, 5 Java object.
   */
  public int getKind();

  /**
   * @return the type of the variable.
   */
  public BpelNamed getType();

  /**
   * @return the name of the variable, without its scope.
   */
  public String getLocalName();
}
