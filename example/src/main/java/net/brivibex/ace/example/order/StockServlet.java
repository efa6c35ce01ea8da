package net.brivibex.ace.example.order;

import net.brivibex.ace.soof.api.SoofServlet;

/** The stock partner: a SOOF servlet whose reserve method the process calls directly. */
public class StockServlet extends SoofServlet implements StockService {

    private static final long serialVersionUID = 1L;

    public Integer reserve(String item, Integer quantity) {
        System.out.println("Stock  reserve(" + item + ", " + quantity + ")");
        return Integer.valueOf(item.length() * 10);
    }
}
