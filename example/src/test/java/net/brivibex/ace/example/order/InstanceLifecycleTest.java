package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * Job 5: a process instance lives in the eventlet session of its conversation.
 */
class InstanceLifecycleTest extends ProcessTestBase {

    /**
     * Two conversations held at once (the example's switch takes its case for the one, otherwise
     * for the other): each decision resumes its own waiting instance, and a finished instance's
     * session is invalidated while the other waits on.
     */
    @Test
    void aDecisionResumesItsOwnInstanceAndAFinishedOneEndsItsSession() throws Exception {
        start(example(), 20, true);
        Quote book = (Quote) send(order("book", 3), null);
        Quote pen = (Quote) send(order("pen", 2), null);
        assertEquals("needs review", book.getStatus());
        assertEquals("quoted", pen.getStatus());

        Receipt penReceipt = (Receipt) send(decision("cancelled"), pen);
        assertEquals(60.0, penReceipt.getTotal());
        assertNull(host.getSession(session(pen)));
        assertNotNull(host.getSession(session(book)));

        Receipt bookReceipt = (Receipt) send(decision("accepted"), book);
        assertEquals(120.0, bookReceipt.getTotal());
        assertNull(host.getSession(session(book)));
    }

    /** The host's expiry of a young session is put off, and its instance goes on. */
    @Test
    void aYoungSessionThatExpiresIsExtended() throws Exception {
        start(example(), 20, true);
        Quote quote = (Quote) send(order("book", 1), null);

        host.expire(session(quote));

        assertNotNull(host.getSession(session(quote)));
        assertEquals("accepted", ((Receipt) send(decision("accepted"), quote)).getStatus());
    }
}
