package net.brivibex.ace.soof.api;

import java.io.Serializable;

/**
 * Defines the attributes of a stat for a SOOF servlet
 */
public interface StatAttributeInterface extends Serializable {
    public String getDescription();
    public String getName();
    public String getUnit();
    /**
     * Returned as Object, so each implementation picks the boxed type, such as Long for counters.
     */
    public Object getValue();
}
