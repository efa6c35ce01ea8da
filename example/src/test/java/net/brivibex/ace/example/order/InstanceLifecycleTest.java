package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

/**
 * Job 5: a process instance lives in the eventlet session of its conversation.
 */
class InstanceLifecycleTest extends ProcessTestBase {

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
