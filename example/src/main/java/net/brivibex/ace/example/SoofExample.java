package net.brivibex.ace.example;

import java.lang.management.ManagementFactory;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import net.brivibex.ace.soof.api.ServiceID;
import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofRequestEvent;
import net.brivibex.ace.soof.api.SoofResponseEvent;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.SoofServletInterface;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;
import net.brivibex.ace.soof.api.stats.StatisticsInterface;
import net.brivibex.asb.soofhost.SoofHost;

/**
 * The SOOF API as a library: two SoofServlets run in the SOOF container stand-in. The Shop sends
 * the Depot orders, once to its alias and once by handler name; the Depot answers each one and
 * counts it; the Shop asks the Depot for its stock with a request event. The Depot's counters
 * are then read through JMX.
 */
public final class SoofExample {

    /** An order, handled by the method "orderPlaced" of its target. */
    public static class OrderPlaced extends SoofEvent {
        private final String item;

        public OrderPlaced(SoofServletInterface source, String item) {
            super(source, "orderPlaced");
            this.item = item;
        }

        public String getItem() {
            return item;
        }
    }

    /** The answer to an order, handled by the method "orderShipped" of its target. */
    public static class OrderShipped extends SoofEvent {
        private final String item;

        public OrderShipped(SoofServletInterface source, String item) {
            super(source, "orderShipped");
            this.item = item;
        }

        public String getItem() {
            return item;
        }
    }

    public static class Shop extends SoofServlet {
        public void orderShipped(OrderShipped shipped) {
            System.out.println("Shop  got orderShipped(" + shipped.getItem() + ") from " + shipped.getSource());
        }

        public void onSoofResponseEvent(SoofResponseEvent response) {
            System.out.println("Shop  got the response to " + response.getMethodName() + ": " + response.getResult());
        }
    }

    public static class Depot extends SoofServlet {
        private final Map<String, Integer> stock = Map.of("book", 12, "lamp", 3);

        public void orderPlaced(OrderPlaced order) throws SoofNoSuchSoofServletException {
            getCounterStatistic(StatisticsInterface.REC_EVENT_COUNT).increment();
            System.out.println("Depot got orderPlaced(" + order.getItem() + ") from " + order.getSource()
                + ", handled as " + getServiceID());
            new OrderShipped(this, order.getItem()).send(order.getSource());
            getCounterStatistic(StatisticsInterface.PROC_EVENT_COUNT).increment();
        }

        /** Called by the request event "stock". */
        public int stock(String item) {
            System.out.println("Depot got a request: stock(" + item + ")");
            return stock.getOrDefault(item, 0);
        }
    }

    public static void main(String[] args) throws Exception {
        try (SoofHost host = new SoofHost("shop")) {
            Shop shop = host.deploy("Shop", new Shop(), null);
            host.deploy("Depot", new Depot(), null);

            new OrderPlaced(shop, "book").send(new ServiceID("Depot"));
            new OrderPlaced(shop, "lamp").send();
            new SoofRequestEvent(shop, "stock", new Object[] {"book"}).send(new ServiceID("Depot"));

            MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
            ObjectName statistics = new ObjectName("sh:name=shop__Depot_Statistics");
            for (String counter : new String[] {StatisticsInterface.REC_EVENT_COUNT, StatisticsInterface.PROC_EVENT_COUNT}) {
                System.out.println("JMX " + statistics + " " + counter + " = " + mbeans.getAttribute(statistics, counter));
            }
        }
    }
}
