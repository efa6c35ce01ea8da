package net.brivibex.ace.bpel.schema;

import java.io.Serializable;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.MismatchedAssignmentFailureException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.bpel.exceptions.XPathException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.variables.AssignmentEvaluator;

import org.apache.log4j.Logger;

/**
 * An assignment from a source expression to a destination.
 */
public class BPELs implements Serializable {

    /**
   * An instance of the class logger.
   */
    private static final Logger log;

    private static final long serialVersionUID = -3909964986043250531L;

    /**
   * The source.
   */
    private final BPELu from;

    /**
   * The destination.
   */
    private final BPELy to;

    /**
   * Instantiates a new BPEL assign.
   *
   * @param from
   * The from expression.
   * @param to
   * The to assignable value.
   *
   * @throws IllegalArgumentException
   * If the from or to values are <code>null</code>.
   */
    public BPELs(final BPELu from, final BPELy to) throws IllegalArgumentException {
        if (null == from) {
            throw new IllegalArgumentException(strings[1]);
        }
        if (null == to) {
            throw new IllegalArgumentException(strings[2]);
        }
        this.from = from;
        this.to = to;
    }

    /**
   * Copies the source value into the destination.
   *
   * @param process
   * The running process.
   * @param scope
   * The scope name.
   * @param variable
   * The object that performs the copy.
   * @throws MismatchedAssignmentFailureException
   * If the copy fails.
   */
    public void execute(final ProcessContext process, final String scope, final AssignmentEvaluator variable) throws MismatchedAssignmentFailureException {
        final boolean debug = BPELa.BPELd;
        int fromType;
        int toType;
        if (log.isDebugEnabled()) {
            log.debug(strings[4]);
        }
        fromType = this.from.getKind();
        toType = this.to.getKind();
        try {
            switch(fromType) {
                case 0:
                    assignVariable(process, variable, scope, fromType, toType);
                    if (!debug) {
                        break;
                    }
                case 1:
                    assignPartVariable(process, variable, scope, fromType, toType);
                    if (!debug) {
                        break;
                    }
                case 5:
                    assignPartLocation(process, variable, scope, fromType, toType);
                    if (!debug) {
                        break;
                    }
                case 2:
                    assignXPath(process, variable, scope, fromType, toType);
                    if (!debug) {
                        break;
                    }
                case 3:
                    assignLiteral(process, variable, scope, fromType, toType);
                    if (!debug) {
                        break;
                    }
                    break;
                default:
                    break;
            }
        } catch (final MismatchedAssignmentFailureException e) {
            throw e;
        } catch (final BpelException e) {
            throw new MismatchedAssignmentFailureException(e);
        }
        if (log.isDebugEnabled()) {
            log.debug(strings[5]);
        }
    }

    /**
   * Copies from a variable source.
   *
   * @throws MismatchedAssignmentFailureException
   * If the destination kind is not supported or the source is uninitialised.
   */
    private void assignVariable(final ProcessContext process, final AssignmentEvaluator variable, final String scope, final int fromType, final int toType) throws MismatchedAssignmentFailureException, BpelException {
        final boolean debug = BPELa.BPELd;
        try {
            switch(toType) {
                case 0:
                    variable.assign(process, scope, this.from.getVariable(), this.to.getVariable());
                    if (!debug) {
                        break;
                    }
                case 1:
                    variable.assign(process, scope, this.from.getVariable(), this.to.getVariable(), this.to.getPart(), null);
                    if (!debug) {
                        break;
                    }
                case 3:
                    variable.assign(process, scope, this.from.getVariable(), this.to.getVariable(), this.to.getPart(), this.to.getQuery());
                    if (!debug) {
                        break;
                    }
                default:
                    throw new MismatchedAssignmentFailureException(strings[0]);
            }
        } catch (final UninitialisedVariableException e) {
            throw new MismatchedAssignmentFailureException(strings[3]);
        }
    }

    /**
   * Copies from a part of a variable.
   *
   * @throws MismatchedAssignmentFailureException
   * If the destination kind is not supported.
   */
    private void assignPartVariable(final ProcessContext process, final AssignmentEvaluator variable, final String scope, final int fromType, final int toType) throws MismatchedAssignmentFailureException, BpelException {
        final boolean debug = BPELa.BPELd;
        switch(toType) {
            case 0:
                variable.assign(process, scope, this.from.getVariable(), this.from.getPart(), null, this.to.getVariable());
                if (!debug) {
                    break;
                }
            case 1:
                variable.assign(process, scope, this.from.getVariable(), this.from.getPart(), null, this.to.getVariable(), this.to.getPart(), null);
                if (!debug) {
                    break;
                }
            case 3:
                variable.assign(process, scope, this.from.getVariable(), this.from.getPart(), null, this.to.getVariable(), this.to.getPart(), this.to.getQuery());
                if (!debug) {
                    break;
                }
            default:
                throw new MismatchedAssignmentFailureException(strings[0]);
        }
    }

    /**
   * Copies from a located part of a variable.
   *
   * @throws MismatchedAssignmentFailureException
   * If the destination kind is not supported.
   */
    private void assignPartLocation(final ProcessContext process, final AssignmentEvaluator variable, final String scope, final int fromType, final int toType) throws MismatchedAssignmentFailureException, BpelException {
        final boolean debug = BPELa.BPELd;
        switch(toType) {
            case 0:
                variable.assign(process, scope, this.from.getVariable(), this.from.getPart(), this.from.getQuery(), this.to.getVariable());
                if (!debug) {
                    break;
                }
            case 1:
                variable.assign(process, scope, this.from.getVariable(), this.from.getPart(), this.from.getQuery(), this.to.getVariable(), this.to.getPart(), null);
                if (!debug) {
                    break;
                }
            case 3:
                variable.assign(process, scope, this.from.getVariable(), this.from.getPart(), this.from.getQuery(), this.to.getVariable(), this.to.getPart(), this.to.getQuery());
                if (!debug) {
                    break;
                }
            default:
                throw new MismatchedAssignmentFailureException(strings[0]);
        }
    }

    /**
   * Copies the result of an XPath expression.
   *
   * @throws MismatchedAssignmentFailureException
   * If the destination kind is not supported or the expression fails.
   */
    private void assignXPath(final ProcessContext process, final AssignmentEvaluator variable, final String scope, final int fromType, final int toType) throws MismatchedAssignmentFailureException, BpelException {
        final boolean debug = BPELa.BPELd;
        try {
            switch(toType) {
                case 0:
                    variable.assign(process, scope, this.from.getExpression(), this.to.getVariable());
                    if (!debug) {
                        break;
                    }
                case 1:
                    variable.assign(process, scope, this.from.getExpression(), this.to.getVariable(), this.to.getPart(), null);
                    if (!debug) {
                        break;
                    }
                case 3:
                    variable.assign(process, scope, this.from.getExpression(), this.to.getVariable(), this.to.getPart(), this.to.getQuery());
                    if (!debug) {
                        break;
                    }
                default:
                    throw new MismatchedAssignmentFailureException(strings[0]);
            }
        } catch (final XPathException e) {
            throw new MismatchedAssignmentFailureException(e);
        }
    }

    /**
   * Copies a literal value.
   *
   * @throws MismatchedAssignmentFailureException
   * If the destination kind is not supported.
   */
    private void assignLiteral(final ProcessContext process, final AssignmentEvaluator variable, final String scope, final int fromType, final int toType) throws MismatchedAssignmentFailureException, BpelException {
        final boolean debug = BPELa.BPELd;
        switch(toType) {
            case 0:
                variable.assign(process, scope, this.from.getLiteralType(), this.from.getLiteral(), this.to.getVariable());
                if (!debug) {
                    break;
                }
            case 1:
                variable.assign(null, scope, this.from.getLiteralType(), this.from.getLiteral(), this.to.getVariable(), this.to.getPart(), null);
                if (!debug) {
                    break;
                }
            case 3:
                variable.assign(null, scope, this.from.getLiteralType(), this.from.getLiteral(), this.to.getVariable(), this.to.getPart(), this.to.getQuery());
                if (!debug) {
                    break;
                }
            default:
                throw new MismatchedAssignmentFailureException(strings[0]);
        }
    }

    static Class ownClass;

    static {
        log = Logger.getLogger((ownClass == null) ? (ownClass = classForName(decode(prepare("\u000e\u005e\u000f\u001b\u0075\u0012\u0052\r\\\u0075\u0005\u0043\u0055\u0054\u0074\u0005\u0015\u0019\u0045\u0072\u000c\u0015\u0008\u0056\u007f\u0005\u0056\u001a\u001b\u0055\u0030\u007e\u0037\u0046")))) : ownClass);
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(ex));
        }
    }

    private static char[] prepare(String pw) {
        char[] chars = pw.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (0x17 ^ (int) chars[0]);
        }
        return chars;
    }

    /**
   * Decodes a stored string by XOR with a repeating five-character key.
   */
    private static String decode(char[] pw) {
        for (int index = 0; index < pw.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 0x60;
                    break;
                case 1:
                    key = 0x3b;
                    break;
                case 2:
                    key = 0x7b;
                    break;
                case 3:
                    key = 0x35;
                    break;
                default:
                    key = 0x17;
                    break;
            }
            pw[index] = (char) (pw[index] ^ key);
        }
        return new String(pw).intern();
    }

    private static String strings[] = { decode(prepare("\u0015\u0055\u0008\u0040\u0067\u0010\u0054\u0009\u0041\u0072\u0004\u001b\u001a\u0046\u0064\u0009\\\u0015\u0058\u0072\u000e\u004f\u005b\u0041\u0076\u0012\\\u001e\u0041")), decode(prepare("\u0006\u0049\u0014\u0058\u003a\u0013\u004b\u001e\u0056\u0037\r\u004e\u0008\u0041\u0037\u000e\u0054\u000f\u0015\u0075\u0005\u001b\u0015\u0040\u007b\u000c")), decode(prepare("\u0014\u0054\u0056\u0046\u0067\u0005\u0058\u005b\u0058\u0062\u0013\u004f\u005b\u005b\u0078\u0014\u001b\u0019\u0050\u0037\u000e\u004e\u0017\u0059")), decode(prepare("\u0001\u0048\u0008\\\u0070\u000e\u0056\u001e\u005b\u0063\u0040\u0048\u0014\u0040\u0065\u0003\u005e\u005b\\\u0064\u0040\u0055\u0014\u0041\u0037\u0009\u0055\u0012\u0041\u007e\u0001\u0057\u0012\u0046\u0072\u0004")), decode(prepare("\u0005\u0043\u001e\u0056\u0062\u0014\u0052\u0015\u0052\u0037\u0003\u0054\u000b\u004c")), decode(prepare("\u0003\u0054\u000b\u004c\u0037\u0004\u0054\u0015\u0050")) };
}
