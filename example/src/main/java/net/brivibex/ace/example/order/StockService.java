package net.brivibex.ace.example.order;

/** The direct method of the stock partner that the process's invoke calls. */
public interface StockService {

    /**
     * Reserves items.
     *
     * @return the price of one item
     */
    Integer reserve(String item, Integer quantity);
}
