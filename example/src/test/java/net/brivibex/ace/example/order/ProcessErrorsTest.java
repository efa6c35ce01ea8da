package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import net.brivibex.ace.bpel.exceptions.UnexpectedEventException;
import net.brivibex.ace.bpel.exceptions.UninitialisedVariableException;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;
import net.brivibex.ace.soof.api.stats.StatisticsInterface;

import org.junit.jupiter.api.Test;

/**
 * An instance that fails sends nothing more, is counted as failed, and leaves its session;
 * the servlet goes on serving other instances. The cause of each failure is logged.
 */
class ProcessErrorsTest extends ProcessTestBase {

    /** An order where the waiting pick expects a decision. */
    @Test
    void anEventNoWaitingActivityExpectsFailsOnlyItsInstance() throws Exception {
        start(example(), 20, true);
        Quote quote = (Quote) send(order("book", 1), null);

        assertNull(send(order("book", 1), quote));
        assertLoggedCause(UnexpectedEventException.class);
        assertNull(host.getSession(session(quote)));
        assertEquals(1, count(StatisticsInterface.FAILED_EVENT_COUNT));

        Quote other = (Quote) send(order("pen", 1), null);
        assertEquals("accepted", ((Receipt) send(decision("accepted"), other)).getStatus());
        assertEquals(4, count(StatisticsInterface.REC_EVENT_COUNT));
        assertEquals(1, count(StatisticsInterface.PROC_EVENT_COUNT));
    }

    /** getVariableData of a variable that nothing has set. */
    @Test
    void readingAnUninitialisedVariableFailsTheInstance() throws Exception {
        assertFails(process("uninitialised"), true, UninitialisedVariableException.class);
    }

    /** The example's invoke when its partner servlet is not deployed. */
    @Test
    void invokingAMissingPartnerServletFailsTheInstance() throws Exception {
        assertFails(example(), false, SoofNoSuchSoofServletException.class);
    }

    /** An invoke of an operation that the partner servlet has no method for. */
    @Test
    void invokingAMissingMethodFailsTheInstance() throws Exception {
        assertFails(process("release"), true, NoSuchMethodException.class);
    }

    private void assertFails(File bpel, boolean stock, Class<? extends Throwable> cause) throws Exception {
        start(bpel, 20, stock);
        assertNull(send(order("book", 1), null));
        assertLoggedCause(cause);
        assertEquals(1, count(StatisticsInterface.FAILED_EVENT_COUNT));
        assertEquals(0, count(StatisticsInterface.PROC_EVENT_COUNT));
    }
}
