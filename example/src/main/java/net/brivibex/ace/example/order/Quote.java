/*
 * An event whose constructor fixes the handler name "quote". Status and total are set after
 * construction and read by the client; both are null until set.
 */
package net.brivibex.ace.example.order;

import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofServletInterface;

/** The process's answer to an order, handled by the client's method "quote". */
public class Quote extends SoofEvent {

    private static final long serialVersionUID = 1L;

    private String status;
    /**
     * Boxed, so an unset total reads as null, not 0.0.
     */
    private Double total;

    public Quote(SoofServletInterface source) {
        super(source, "quote");
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
