package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.brivibex.ace.soof.api.stats.StatisticsInterface;

import org.junit.jupiter.api.Test;

/**
 * The activities a process is made of, each through a small process.
 */
class ProcessRulesTest extends ProcessTestBase {

    /**
     * Whole variable to variable (also one with a structure part), part to part, part with query,
     * literal to a simple variable and XPath expressions with getVariableData into an int field and
     * a double variable, chained so the reply shows each one worked.
     */
    @Test
    void everyAssignmentKindCarriesItsValue() throws Exception {
        start(process("assign"), 20, false);

        Quote quote = (Quote) send(order("pen", 4), null);
        assertEquals("pen", quote.getStatus());
        assertEquals(15.0, quote.getTotal());
    }

    /**
     * Each event takes the onMessage of its own kind; scopes inside an onMessage and a switch's
     * case hold their variables; a switch nested in a case leaves its cases to itself, so a "no"
     * goes to the outer otherwise although the inner case's condition holds.
     */
    @Test
    void pickTakesTheOnMessageTheEventMatches() throws Exception {
        start(process("pick"), 20, false);

        Receipt receipt = (Receipt) send(decision("yes"), null);
        assertEquals("agreed", receipt.getStatus());
        receipt = (Receipt) send(decision("no"), null);
        assertEquals("declined", receipt.getStatus());
        Quote quote = (Quote) send(order("pen", 1), null);
        assertEquals("pen", quote.getStatus());
        assertEquals(3, count(StatisticsInterface.PROC_EVENT_COUNT));
    }

    /** An invoke without an output variable calls the partner and the process goes on. */
    @Test
    void anInvokeWithoutOutputVariableCallsThePartnerAndGoesOn() throws Exception {
        start(process("nooutput"), 20, true);

        assertEquals("released", ((Quote) send(order("book", 2), null)).getStatus());
        assertEquals(1, count(StatisticsInterface.PROC_EVENT_COUNT));
    }

    /**
     * The example's pricing loop runs once per item: within the limit it answers, past the limit
     * (lower than the default) the instance fails and the client hears nothing.
     */
    @Test
    void aWhileLoopPastTheIterationLimitFailsTheInstance() throws Exception {
        start(example(), 5, true);

        assertEquals(30.0, ((Quote) send(order("pen", 1), null)).getTotal());
        assertNull(send(order("pen", 10), null));
        assertEquals(1, count(StatisticsInterface.FAILED_EVENT_COUNT));
    }
}
