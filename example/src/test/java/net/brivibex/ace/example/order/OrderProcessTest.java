package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.brivibex.ace.soof.api.stats.StatisticsInterface;

import org.junit.jupiter.api.Test;

/**
 * The example process, compiled from source, run by ControllerImpl in the host stand-in.
 */
class OrderProcessTest extends ProcessTestBase {

    /**
     * The instance waits in the session of its conversation while another is started, and its
     * finished instance's session is invalidated.
     */
    @Test
    void answersAnOrderWithAQuoteAndADecisionWithAReceipt() throws Exception {
        start(example(), 20, true);

        Quote quote = (Quote) send(order("book", 3), null);
        assertEquals("needs review", quote.getStatus());
        assertEquals(120.0, quote.getTotal());
        Quote other = (Quote) send(order("pen", 2), null);
        assertEquals("quoted", other.getStatus());

        Receipt receipt = (Receipt) send(decision("accepted"), quote);
        assertEquals("accepted", receipt.getStatus());
        assertEquals(120.0, receipt.getTotal());
        assertNull(host.getSession(session(quote)));
        assertNotNull(host.getSession(session(other)));

        assertEquals(3, count(StatisticsInterface.REC_EVENT_COUNT));
        assertEquals(1, count(StatisticsInterface.PROC_EVENT_COUNT));
        assertEquals(0, count(StatisticsInterface.FAILED_EVENT_COUNT));
    }
}
