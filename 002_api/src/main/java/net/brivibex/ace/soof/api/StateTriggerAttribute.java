/*
 * Declares a two-state trigger that callers can set and reset.
 */
package net.brivibex.ace.soof.api;

public interface StateTriggerAttribute {
	public void set();
	public void reset();
}
