package net.brivibex.ace.bpel.schema;

import java.util.Map;
import java.util.Set;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;

public interface VariableRegistry {

  public abstract Set getQualifiedVariableNames();

  public abstract VariableDefinition getVariable(String parentName, String localName) throws BpelException;

  public abstract String resolveScope(final String parentName, final String childName) throws BpelException;

  public abstract BpelNamed getVariableType(String namespace) throws BpelException;

  public abstract Map getTypesByPrefix(String URI);
}
