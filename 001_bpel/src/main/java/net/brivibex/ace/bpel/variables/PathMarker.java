package net.brivibex.ace.bpel.variables;

/**
 * Tag type for the package-private <code>VariablePath</code> constructor.
 */
class PathMarker {

}
