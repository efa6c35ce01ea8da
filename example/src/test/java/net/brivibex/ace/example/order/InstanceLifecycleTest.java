package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;

import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipApplicationSessionEvent;

import org.junit.jupiter.api.Test;

/**
 * A process instance lives in the eventlet session of its conversation.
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

    /**
     * Past its first minute, a session active since the last expiry is extended, and one idle
     * since then ends.
     */
    @Test
    void anOldSessionEndsWhenIdleSinceTheLastExpiry() throws Exception {
        start(example(), 20, true);
        Quote quote = (Quote) send(order("book", 1), null);
        SipApplicationSession session = host.getSession(session(quote)).getApplicationSession();
        SipApplicationSession old = (SipApplicationSession) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {SipApplicationSession.class},
            (proxy, method, args) -> method.getName().equals("getCreationTime") ? 0L : method.invoke(session, args));

        controller.sessionExpired(new SipApplicationSessionEvent(old));
        assertNotNull(host.getSession(session(quote)));
        controller.sessionExpired(new SipApplicationSessionEvent(old));
        assertNull(host.getSession(session(quote)));
    }
}
