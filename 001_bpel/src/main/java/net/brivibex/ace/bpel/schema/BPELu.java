package net.brivibex.ace.bpel.schema;

import java.io.Serializable;

import net.brivibex.ace.bpel.compiler.BpelNamed;

/**
 * The source of a BPEL &lt;copy&gt; (the from-spec): a whole variable, a part
 * of a message variable, a query into a part, an XPath expression or a
 * literal value. {@link #getKind()} tells which.
 */
public final class BPELu implements Serializable {

  // Class members --------------------------------------------------

  private static final long serialVersionUID = -2870513470911938226L;

  /** Kind of a whole variable. */
  private static final int VARIABLE = 0;

  /** Kind of a part of a message variable. */
  private static final int PART = 1;

  /** Kind of an XPath expression. */
  private static final int EXPRESSION = 2;

  /** Kind of a literal value. */
  private static final int LITERAL = 3;

  /** Kind of a query into a part of a message variable. */
  private static final int QUERY = 5;

  // Attributes -----------------------------------------------------

  private final int kind;

  private BPELz variable;

  private String part;

  private String query;

  private String expression;

  private BpelNamed literalType;

  private String literal;

  // Constructors ---------------------------------------------------

  /**
   * Copy from a whole variable.
   *
   * @param variable the source variable
   */
  public BPELu(final BPELz variable) throws IllegalArgumentException {
    this(VARIABLE, variable);
  }

  /**
   * Copy from a part of a message variable.
   *
   * @param variable the source variable
   * @param part the name of the part
   */
  public BPELu(final BPELz variable, final String part) throws IllegalArgumentException {
    this(PART, variable);
    this.part = part;
  }

  /**
   * Copy from a query into a part of a message variable.
   *
   * @param variable the source variable
   * @param part the name of the part
   * @param query the query into the part
   */
  public BPELu(final BPELz variable, final String part, final String query)
  throws IllegalArgumentException {
    this(QUERY, variable);
    this.part = part;
    this.query = query;
  }

  /**
   * Copy the value of an XPath expression.
   *
   * @param expression the expression
   */
  public BPELu(final String expression) throws IllegalArgumentException {
    if (null == expression) {
      throw new IllegalArgumentException("expression must not be null");
    } // end of if ()
    this.kind = EXPRESSION;
    this.expression = expression;
  }

  /**
   * Copy a literal value.
   *
   * @param literalType the type of the literal, a simple type
   * @param literal the text of the literal
   */
  public BPELu(final BpelNamed literalType, final String literal)
  throws IllegalArgumentException {
    if (null == literalType) {
      throw new IllegalArgumentException("literal type must not be null");
    } // end of if ()
    if (null == literal) {
      throw new IllegalArgumentException("literal must not be null");
    } // end of if ()
    this.kind = LITERAL;
    this.literalType = literalType;
    this.literal = literal;
  }

  private BPELu(final int kind, final BPELz variable) throws IllegalArgumentException {
    if (null == variable) {
      throw new IllegalArgumentException("variable must not be null");
    } // end of if ()
    this.kind = kind;
    this.variable = variable;
  }

  // Public ---------------------------------------------------------

  /**
   * @return the XPath expression, or null.
   */
  public String getExpression() {
    return expression;
  }

  /**
   * @return the name of the source part, or null.
   */
  public String getPart() {
    return part;
  }

  /**
   * @return the source variable, or null.
   */
  public BPELz getVariable() {
    return variable;
  }

  /**
   * @return the text of the literal, or null.
   */
  public String getLiteral() {
    return literal;
  }

  /**
   * @return the type of the literal, or null.
   */
  public BpelNamed getLiteralType() {
    return literalType;
  }

  /**
   * @return the kind of source: 0 variable, 1 part, 2 expression, 3 literal,
   *         5 query into a part.
   */
  public int getKind() {
    return kind;
  }

  /**
   * @return the query into the source part, or null.
   */
  public String getQuery() {
    return query;
  }
}
