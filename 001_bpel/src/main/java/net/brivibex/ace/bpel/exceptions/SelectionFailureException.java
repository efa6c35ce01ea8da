package net.brivibex.ace.bpel.exceptions;

/**
 * Exception corresponding to the WS-BPEL selectionFailure fault.
 */
public class SelectionFailureException extends BpelException {

    private static final long serialVersionUID = 3617293415482929973L;

}
