/*
 * Declares a manager that hands out, stores and removes ProcessRunner tree walkers keyed by an
 * EventletSession, and that also listens to eventlet and SIP application session events. It
 * exposes three interned string constants named for a tree walker, a process context and a dirty
 * flag.
 */
package net.brivibex.ace.bpel.process;

import javax.servlet.sip.SipApplicationSessionListener;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.asb.eventlet.EventletSession;
import net.brivibex.asb.eventlet.EventletSessionListener;

public interface ProcessManager extends EventletSessionListener, SipApplicationSessionListener {

	/**
	 * Each constant comes from a private static helper that returns an interned literal, so equal
	 * strings share that one instance.
	 */
	public static final String BPEL_TREE_WALKER = initBpelTreeWalker();
	public static final String BPEL_PROCESS_CONTEXT = initBpelProcessContext();
	public static final String DIRTY_FLAG = initDirtyFlag();
	
	private static String initBpelProcessContext() {
		return "net.brivibex.ace.bpel.BPEL_PROCESS_CONTEXT".intern();
	}
	
	private static String initBpelTreeWalker() {
		return "net.brivibex.ace.bpel.BPEL_TREE_WALKER".intern();
	}
	
	private static String initDirtyFlag() {
		return "net.brivibex.ace.bpel.DIRTY_FLAG".intern();
	}	
	
	/**
	 * @param key
	 * @return a <code>ProcessRunner</code> Tree Walker for the supplied key
	 */
	net.brivibex.ace.bpel.ProcessRunner getTreeWalker(EventletSession key, SoofEventInterface sEvent) throws BpelException;

	/**
	 * @param key
	 */
	void removeTreeWalker(EventletSession key);

	/**
	 * @param tw
	 */
	void storeTreeWalker(net.brivibex.ace.bpel.ProcessRunner tw, EventletSession key);
	
}
