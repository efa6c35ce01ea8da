/*
 * Tests the handler name a SoofEvent reports and how EventDeliveryMode merges delivery attributes.
 * A subclass built from a source alone is named after its binary class name, while an explicit
 * name must be a Java identifier; the mode test adds attributes step by step and checks support,
 * text form and equality.
 */
package net.brivibex.ace.soof.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SoofEventTest {

    private static final SoofServletID SOURCE = () -> "session-1";

    static class OrderPlaced extends SoofEvent {
        OrderPlaced(SoofServletID source) {
            super(source);
        }
    }

    @Test
    void handlerNameIsTheClassNameOrAJavaIdentifier() {
        assertEquals("SoofEventTest$OrderPlaced", new OrderPlaced(SOURCE).getHandlerName());
        assertEquals("on_order$1", new SoofEvent(SOURCE, "on_order$1").getHandlerName());
        // A hyphen, a space, an empty string and null each fail the identifier check.
        for (String name : new String[] {"do-it", "a b", "", null}) {
            assertThrows(IllegalArgumentException.class, () -> new SoofEvent(SOURCE, name));
        }
    }

    @Test
    void deliveryModeCombinesAttributesByTheirBits() {
        EventDeliveryMode mode = new EventDeliveryMode();
        assertTrue(mode.supports(EventDeliveryAttribute.GUARANTEED_DELIVERY));
        assertFalse(mode.supports(EventDeliveryAttribute.UNGUARANTEED_DELIVERY));

        mode.addDeliveryMode(EventDeliveryAttribute.RESERVED1_SET).addDeliveryMode(EventDeliveryAttribute.UNGUARANTEED_DELIVERY);
        assertEquals("2", mode.toString());
        assertTrue(mode.supports(EventDeliveryAttribute.UNGUARANTEED_DELIVERY));
        assertTrue(mode.supports(EventDeliveryAttribute.RESERVED1_SET));
        assertTrue(mode.supports(EventDeliveryAttribute.RESERVED2_NOT_SET));
        assertFalse(mode.supports(EventDeliveryAttribute.RESERVED2_SET));

        // Adding the not-set form of the first reserved bit undoes RESERVED1_SET, so the mode then
        // equals one made from UNGUARANTEED_DELIVERY alone.
        mode.addDeliveryMode(EventDeliveryAttribute.RESERVED1_NOT_SET);
        assertTrue(mode.equals(new EventDeliveryMode(EventDeliveryAttribute.UNGUARANTEED_DELIVERY)));
    }
}
