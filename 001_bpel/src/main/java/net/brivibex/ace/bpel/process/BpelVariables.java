/*
 * Declares scoped variable access for a running process; every value is addressed by a scope name
 * together with a variable name.
 */
package net.brivibex.ace.bpel.process;

import net.brivibex.ace.bpel.exceptions.BpelException;

public interface BpelVariables
{
	void put( String scopeName, String variableName, Object variableContent ) throws BpelException;

	Object get( String scopeName, String variableName ) throws BpelException;

	void put( String scopeName, String variableName, String variableContent ) throws BpelException;

	boolean contains( String scopeName, String variableName );
}
