package net.brivibex.ace.bpel.compiler;

/**
 * Marks a type whose values are skipped when one structured variable is
 * copied to another.
 */
public interface NonCopyableType extends BpelNamed
{
}
