package net.brivibex.ace.bpel.process;

/**
 * An interface implemented by classes that represent executable activities of
 * a BPEL process.
 */
public interface ProcessStep {

    /**
     * Execute the activity represented by the implementing class using the
     * context information passed as a parameter to the method.
     *
     * @param context
     *            the context of the currently executing process.
     */
    void execute(ProcessContext context);
}
