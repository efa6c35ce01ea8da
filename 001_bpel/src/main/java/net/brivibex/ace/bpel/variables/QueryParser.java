package net.brivibex.ace.bpel.variables;

import net.brivibex.ace.bpel.schema.VariableDefinition;

/**
 * Converts a query into a path expression, using a VariableDefinition document.
 */
public interface QueryParser
{
    /**
     * Parses the default query with a given VariableDefinition document and returns the canonical query.
     *
     * @param schema the VariableDefinition XSD document
     * @param query an ACE XML query
     * @return the query subexpression using ACE namespace notation
     */
    String processQuery(VariableDefinition schema, String query);

    /**
     * Parses the specified query with a given VariableDefinition document and returns the canonical query.
     *
     * @param schema the VariableDefinition XSD document
     * @param query an ACE XML query
     * @param rootElement the name of the root element in the ACE XML document
     * @return the query subexpression using ACE namespace notation
     */
    String processQuery(VariableDefinition schema, String rootElement, String query);
}
