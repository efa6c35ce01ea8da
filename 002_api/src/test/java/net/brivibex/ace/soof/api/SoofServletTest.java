/*
 * Tests SoofServlet initialization against a mock servlet context, and its refusal to work before
 * init. The nested Context is the smallest SoofServletContext the servlet can be given; init
 * succeeds only once both a per-servlet context attribute and a context factory attribute are
 * present.
 */
package net.brivibex.ace.soof.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.servlet.ServletException;

import net.brivibex.ace.soof.api.stats.CountStatistic;
import net.brivibex.ace.soof.api.stats.SampleStatistic;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

class SoofServletTest {

    private static final SoofServletID ID = () -> "session-1";

    /** The least a host's context for one servlet can be. */
    static class Context extends SoofServletContext {
        protected SoofServletID getSoofServletID() {
            return ID;
        }

        protected CountStatistic getCounterStatistic(String name) {
            return null;
        }

        public SampleStatistic getSampleStatistic(String name) {
            return null;
        }

        public StateTriggerAttribute getStateTrigger(String name) {
            return null;
        }
    }

    @Test
    void initNeedsBothFrameworkAttributes() throws Exception {
        MockServletContext servletContext = new MockServletContext();
        MockServletConfig config = new MockServletConfig(servletContext, "Orders");
        SoofServlet servlet = new SoofServlet() {};

        // With neither attribute set, init fails with the framework-unavailable message.
        ServletException e = assertThrows(ServletException.class, () -> servlet.init(config));
        assertEquals("SOOF Framework not available", e.getMessage());
        // The context key is the class name followed by the servlet name given to the config, here
        // Orders; with only this attribute set, init still fails.
        servletContext.setAttribute("net.brivibex.ace.soof.api.SoofServletContext.Orders", new Context());
        assertThrows(ServletException.class, () -> servlet.init(config));

        servletContext.setAttribute("net.brivibex.ace.soof.api.SoofContextFactory", (SoofContextFactoryInterface) () -> null);
        // With the factory set as well, init succeeds and the servlet reports the ID of the
        // registered context.
        servlet.init(config);
        assertSame(ID, servlet.getSoofServletID());
    }

    @Test
    void useBeforeInitIsRefused() {
        // Each call below throws IllegalStateException on a servlet whose init was never called.
        SoofServlet servlet = new SoofServlet() {};
        assertThrows(IllegalStateException.class, servlet::getServiceID);
        assertThrows(IllegalStateException.class, () -> servlet.deliverEvent(null));
        assertThrows(IllegalStateException.class, () -> servlet.getCounterStatistic("RecEventCount"));
    }
}
