package net.brivibex.ace.bpel.schema;

import javax.xml.namespace.QName;

/**
 * A partner link declared by a BPEL process: its name, its partner link
 * type and the roles played by the process and by the partner.
 */
public final class PartnerLinkImpl implements BPELv {

  // Class members --------------------------------------------------

  private static final long serialVersionUID = 4127795236113680841L;

  // Attributes -----------------------------------------------------

  private final String name;

  private final QName partnerLinkType;

  private String myRole;

  private String partnerRole;

  // Constructors ---------------------------------------------------

  /**
   * Create a partner link.
   *
   * @param name the name of the partner link
   * @param partnerLinkType the qualified name of its partner link type
   *
   * @throws IllegalArgumentException if the name is null.
   */
  public PartnerLinkImpl(final String name, final QName partnerLinkType)
  throws IllegalArgumentException {
    super();
    if (null == name) {
      throw new IllegalArgumentException("partner link name must not be null");
    } // end of if ()
    this.name = name;
    this.partnerLinkType = partnerLinkType;
  }

  // Public ---------------------------------------------------------

  /**
   * @return the name of the partner link.
   */
  public String getName() {
    return name;
  }

  /**
   * Set the role played by the process.
   *
   * @param myRole the role name, may be empty
   */
  public void setMyRole(final String myRole) {
    this.myRole = myRole;
  }

  /**
   * Set the role played by the partner.
   *
   * @param partnerRole the role name, may be empty
   */
  public void setPartnerRole(final String partnerRole) {
    this.partnerRole = partnerRole;
  }

  /**
   * @return a String representation of this partner link.
   */
  public String toString() {
    return new StringBuffer("partner link: ").append(name)
        .append(" type: ").append(partnerLinkType)
        .append(" myRole: ").append(myRole)
        .append(" partnerRole: ").append(partnerRole).toString();
  }
}
