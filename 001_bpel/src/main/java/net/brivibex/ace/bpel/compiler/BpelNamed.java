package net.brivibex.ace.bpel.compiler;

import java.io.Serializable;

import javax.xml.namespace.QName;

/** 
 * Named Execution object
 */
public interface BpelNamed
	extends Serializable
{
	/**
	 * Identifier in BPEL QName format
	 * 
	 * @return a BPEL QName
	 */
	public abstract QName toQName();
	/**
	 * Native value (Class name/file name)
	 * 
	 * @return value
	 */
	public abstract String getValue();
	/**
	 * Identifier
	 * 
	 * @return name
	 */
	public abstract String getName();
	/**
	 * Kind of object
	 * 
	 * @return kind
	 */
	public abstract int getKind();
	/**
	 * QName aliases
	 * 
	 * @return aliases
	 */
	public abstract QName[] getAliases();

}
