package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

/** 
 * Registry interface
 */
public interface BpelRegistry {
	
	/**
	 * Obtain a registered entry
	 * 
	 * @param qn
	 * @return a registered named item
	 */
	public abstract BpelNamed get(QName qn);
	/**
	 * Add a named item
	 * @param qn
	 * @param named
	 */
	public abstract void put(QName qn, BpelNamed named);
	/**
	 * Obtain the registry size (items)
	 * 
	 * @return the registry size
	 */
	public abstract int size();
	/**
	 * Empty the registry
	 */
	public abstract void clear();

}
