package net.brivibex.ace.bpel.schema;

import javax.xml.namespace.NamespaceContext;

import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.exceptions.BpelException;

import org.w3c.dom.Element;

public interface BpelProcessTree {

  /**
   * @return the variables list.
   */
  public BPELab getVariables();

  /**
   * Returns the activity by its name.
   * @param name of the activity.
   * @return the activity.
   * @throws IllegalArgumentException illegal argument exception.
   */
  public BPELp getActivity(String name) throws IllegalArgumentException;

  /**
   * @return the BPEL process partnerLinks.
   */
  public BPELv[] getPartnerLinks();

  /**
   * @return a type registry for the BPEL process.
   */
  public BpelRegistry getTypeRegistry();

  public Element getDomTree() throws BpelException;
  
  public NamespaceContext getNamespaceContext();
}
