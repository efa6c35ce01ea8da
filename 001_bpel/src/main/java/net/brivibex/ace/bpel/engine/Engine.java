/*
 * Declares one operation: run a ProcessRunner and return a boolean.
 */
package net.brivibex.ace.bpel.engine;

import net.brivibex.ace.bpel.ProcessRunner;

public interface Engine {

    boolean executeScript(ProcessRunner activity);
}
