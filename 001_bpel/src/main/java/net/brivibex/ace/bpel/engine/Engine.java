package net.brivibex.ace.bpel.engine;

import net.brivibex.ace.bpel.BPELa;

public interface Engine {

    boolean executeScript(BPELa activity);
}
