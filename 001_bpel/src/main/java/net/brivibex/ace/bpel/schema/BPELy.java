package net.brivibex.ace.bpel.schema;

import java.io.Serializable;

/**
 * The destination of a BPEL &lt;copy&gt; (the to-spec): a whole variable, a
 * part of a message variable or a query into a part. {@link #getKind()} tells
 * which.
 */
public final class BPELy implements Serializable {

  // Class members --------------------------------------------------

  private static final long serialVersionUID = 6318309417653860127L;

  /** Kind of a whole variable. */
  private static final int VARIABLE = 0;

  /** Kind of a part of a message variable. */
  private static final int PART = 1;

  /** Kind of a query into a part of a message variable. */
  private static final int QUERY = 3;

  // Attributes -----------------------------------------------------

  private final int kind;

  private final BPELz variable;

  private final String part;

  private final String query;

  // Constructors ---------------------------------------------------

  /**
   * Copy into a whole variable.
   *
   * @param variable the target variable
   */
  public BPELy(final BPELz variable) throws IllegalArgumentException {
    this(VARIABLE, variable, null, null);
  }

  /**
   * Copy into a part of a message variable.
   *
   * @param variable the target variable
   * @param part the name of the part
   */
  public BPELy(final BPELz variable, final String part) throws IllegalArgumentException {
    this(PART, variable, part, null);
  }

  /**
   * Copy into a query into a part of a message variable.
   *
   * @param variable the target variable
   * @param part the name of the part
   * @param query the query into the part
   */
  public BPELy(final BPELz variable, final String part, final String query)
  throws IllegalArgumentException {
    this(QUERY, variable, part, query);
  }

  private BPELy(final int kind, final BPELz variable, final String part, final String query)
  throws IllegalArgumentException {
    if (null == variable) {
      throw new IllegalArgumentException("variable must not be null");
    } // end of if ()
    this.kind = kind;
    this.variable = variable;
    this.part = part;
    this.query = query;
  }

  // Public ---------------------------------------------------------

  /**
   * @return the name of the target part, or null.
   */
  public String getPart() {
    return part;
  }

  /**
   * @return the target variable.
   */
  public BPELz getVariable() {
    return variable;
  }

  /**
   * @return the kind of target: 0 variable, 1 part, 3 query into a part.
   */
  public int getKind() {
    return kind;
  }

  /**
   * @return the query into the target part, or null.
   */
  public String getQuery() {
    return query;
  }
}
