package net.brivibex.ace.soof.api;

import java.io.Serializable;

/**
 * A unique identifier to distinguish SoofServlets.
 */
public interface SoofServletID extends Serializable {
    /**
     * Part of the serialized identifier, since the interface extends Serializable.
     */
    public String getSessionID();
}
