package net.brivibex.asb.soofhost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import net.brivibex.ace.soof.api.ServiceID;
import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.SoofServletInterface;
import net.brivibex.ace.soof.api.stats.StatisticsInterface;

import org.junit.jupiter.api.Test;

/**
 * SoofServlets written against the SOOF API, run in a host, exchange events and count them.
 */
class SoofLibraryTest {

    /** Handled by the method "ping". */
    public static class Ping extends SoofEvent {
        final String text;

        public Ping(SoofServletInterface source, String text) {
            super(source, "ping");
            this.text = text;
        }
    }

    /** Handled by the method "pong". */
    public static class Pong extends SoofEvent {
        public Pong(SoofServletInterface source) {
            super(source, "pong");
        }
    }

    public static class Client extends SoofServlet {
        final List<SoofEvent> received = new ArrayList<SoofEvent>();

        public void pong(Pong pong) {
            received.add(pong);
        }
    }

    public static class Server extends SoofServlet {
        final List<String> texts = new ArrayList<String>();
        final List<ServiceID> serviceIds = new ArrayList<ServiceID>();

        public void ping(Ping ping) throws Exception {
            getCounterStatistic(StatisticsInterface.REC_EVENT_COUNT).increment();
            texts.add(ping.text);
            serviceIds.add(getServiceID());
            new Pong(this).send(ping.getSource());
        }
    }

    @Test
    void eventsReachTheirHandlersAndAreCountedThroughJmx() throws Exception {
        try (SoofHost host = new SoofHost("shop")) {
            Client client = host.deploy("Client", new Client(), null);
            Server server = host.deploy("Server", new Server(), null);

            new Ping(client, "to alias").send(new ServiceID("Server"));
            new Ping(client, "by handler").send();

            assertEquals(List.of("to alias", "by handler"), server.texts);
            assertEquals(new ServiceID("shop", "Server"), server.serviceIds.get(0));
            // The replies came back.
            assertEquals(2, client.received.size());

            Object count = ManagementFactory.getPlatformMBeanServer()
                .getAttribute(new ObjectName("sh:name=shop__Server_Statistics"), StatisticsInterface.REC_EVENT_COUNT);
            assertEquals(2L, count);
            assertNull(server.getCounterStatistic("NoSuchCount"));
        }
    }
}
