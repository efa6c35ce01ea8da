/*
 * An event whose constructor fixes the handler name "order". Item and quantity are filled in
 * afterwards through the setters and stay null until they are set.
 */
package net.brivibex.ace.example.order;

import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofServletInterface;

/** The client's order: the first event of a conversation with the order process. */
public class Order extends SoofEvent {

    private static final long serialVersionUID = 1L;

    private String item;
    /**
     * Boxed, so an unset quantity is null rather than 0.
     */
    private Integer quantity;

    public Order(SoofServletInterface source) {
        super(source, "order");
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
