package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.schema.BPELz;

/**
 * Converts a query into a path expression, using a BPELz document.
 */
public interface QueryParser
{
    /**
     * Parses the default query with a given BPELz document and returns the canonical query.
     *
     * @param bpel the BPELz XSD document
     * @param query an ACE XML query
     * @return the query subexpression using ACE namespace notation
     */
    String processQuery(BPELz bpel, String query);

    /**
     * Parses the specified query with a given BPELz document and returns the canonical query.
     *
     * @param bpel the BPELz XSD document
     * @param query an ACE XML query
     * @param rootElement the name of the root element in the ACE XML document
     * @return the query subexpression using ACE namespace notation
     */
    String processQuery(BPELz bpel, String rootElement, String query);
}
