package net.brivibex.ace.bpel;

/**
 * Marker interface of the XPath helper that selects nodes with BPEL namespace
 * resolution (implemented by {@link BpelXPath}).
 */
public interface NodeSelector
{
}
