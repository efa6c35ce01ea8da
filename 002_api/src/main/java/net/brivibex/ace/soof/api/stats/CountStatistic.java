package net.brivibex.ace.soof.api.stats;

/**
 * A statistic that tracks some counting attribute.
 *
 */
public interface CountStatistic  {
    /**
     * Offers only steps of one, with no way to read the count.
     */
    void increment();
    void decrement();
}
