package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.brivibex.ace.soof.api.stats.StatisticsInterface;

import org.junit.jupiter.api.Test;

/**
 * Job 5: the example process, compiled from source, run by ControllerImpl in the host stand-in.
 */
class OrderProcessTest extends ProcessTestBase {

    @Test
    void answersAnOrderWithAQuoteAndADecisionWithAReceipt() throws Exception {
        start(example(), 20, true);

        Quote quote = (Quote) send(order("book", 3), null);
        assertEquals("needs review", quote.getStatus());
        assertEquals(120.0, quote.getTotal());

        Receipt receipt = (Receipt) send(decision("accepted"), quote);
        assertEquals("accepted", receipt.getStatus());
        assertEquals(120.0, receipt.getTotal());

        assertEquals(2, count(StatisticsInterface.REC_EVENT_COUNT));
        assertEquals(1, count(StatisticsInterface.PROC_EVENT_COUNT));
        assertEquals(0, count(StatisticsInterface.FAILED_EVENT_COUNT));
    }
}
