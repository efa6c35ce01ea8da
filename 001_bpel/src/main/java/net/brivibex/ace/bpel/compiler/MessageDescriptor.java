package net.brivibex.ace.bpel.compiler;

import javax.xml.namespace.QName;

/**
 * A message declared by a service descriptor document.
 */
public interface MessageDescriptor
{
	/**
	 * @return the qualified message name, under which the message type is registered
	 */
	public abstract QName getName();

}
