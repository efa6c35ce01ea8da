/*
 * Pins down how ServiceID compares: a one-argument alias equals only the same alias and never a
 * two-part ID, two- and three-argument IDs compare by their first two parts, and getID joins those
 * parts with a slash or gives null for an alias.
 */
package net.brivibex.ace.soof.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ServiceIDTest {

    @Test
    void aliasesCompareByAliasAndFullIdsBySarAndService() {
        assertEquals(new ServiceID("Orders"), new ServiceID("Orders"));
        assertNotEquals(new ServiceID("Orders"), new ServiceID("Billing"));
        assertNotEquals(new ServiceID("Orders"), new ServiceID("shop", "Orders"));
        assertNotEquals(new ServiceID("shop", "Orders"), new ServiceID("Orders"));
        // The third parts differ, yet equality and the hash code both ignore them.
        assertEquals(new ServiceID("shop", "Orders", "session-1"), new ServiceID("shop", "Orders", "session-2"));
        assertEquals(new ServiceID("shop", "Orders", "session-1").hashCode(), new ServiceID("shop", "Orders").hashCode());
        assertNotEquals(new ServiceID("shop", "Orders"), new ServiceID("depot", "Orders"));

        assertEquals("shop/Orders", new ServiceID("shop", "Orders").getID());
        assertNull(new ServiceID("Orders").getID());
    }
}
