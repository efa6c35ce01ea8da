/*
 * Tests that StatisticsImpl publishes registered count attributes on the platform MBean server
 * under a name built from its two constructor arguments, that registering a second attribute under
 * a name already used replaces the first, and that destroy unregisters the bean.
 */
package net.brivibex.ace.soof.api.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

class StatisticsImplTest {

    @Test
    void reRegisteredCounterReplacesTheOldOneInJmx() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("sh:name=shop__Orders_Statistics");
        StatisticsImpl statistics = new StatisticsImpl("shop", "Orders");
        statistics.init();

        CountStatAttribute first = new CountStatAttribute(StatisticsInterface.REC_EVENT_COUNT, "received");
        statistics.registerAttribute(first);
        first.increment();
        first.increment();
        assertEquals(2L, server.getAttribute(name, StatisticsInterface.REC_EVENT_COUNT));

        CountStatAttribute second = new CountStatAttribute(StatisticsInterface.REC_EVENT_COUNT, "received");
        statistics.registerAttribute(second);
        statistics.registerAttribute(new CountStatAttribute(StatisticsInterface.FAILED_EVENT_COUNT, "failed"));
        second.increment();
        // Only the second counter's single increment shows; the first counter's two increments no
        // longer count.
        assertEquals(1L, server.getAttribute(name, StatisticsInterface.REC_EVENT_COUNT));
        assertSame(second, statistics.getStatAttribute(StatisticsInterface.REC_EVENT_COUNT));
        // Two distinct attribute names were registered, so the bean exposes exactly two
        // attributes.
        assertEquals(2, server.getMBeanInfo(name).getAttributes().length);

        statistics.destroy();
        assertFalse(server.isRegistered(name));
    }
}
