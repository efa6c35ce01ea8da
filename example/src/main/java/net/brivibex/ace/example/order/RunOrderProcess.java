package net.brivibex.ace.example.order;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import net.brivibex.ace.bpel.controller.ControllerImpl;
import net.brivibex.ace.soof.api.stats.StatisticsInterface;
import net.brivibex.asb.soofhost.SoofHost;

/**
 * Runs the compiled example process (/bpel/tree.dat on the class path) in the SOOF container
 * stand-in: the host's part and no more. It deploys the BPEL controller with its init
 * parameters, the stock partner and a client, lets the client hold two conversations, and
 * prints the controller's statistics as JMX shows them.
 */
public final class RunOrderProcess {

    private RunOrderProcess() {
    }

    public static void main(String[] args) throws Exception {
        try (SoofHost host = new SoofHost("orders")) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(ControllerImpl.BPEL_TIMEOUT, "5");
            params.put(ControllerImpl.BPEL_WHILE_ITERATION_LIMIT, "20");
            host.deploy("OrderProcess", new ControllerImpl(), params);
            host.deploy("Stock", new StockServlet(), new HashMap<String, String>());
            ClientServlet client = host.deploy("Client", new ClientServlet(), new HashMap<String, String>());

            client.order("OrderProcess", "book", 3, "accepted");
            client.order("OrderProcess", "pen", 2, "cancelled");

            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("sh:name=orders__OrderProcess_Statistics");
            String[] counters = {StatisticsInterface.REC_EVENT_COUNT, StatisticsInterface.PROC_EVENT_COUNT,
                StatisticsInterface.FAILED_EVENT_COUNT};
            for (int i = 0; i < counters.length; i++) {
                System.out.println(counters[i] + " = " + server.getAttribute(name, counters[i]));
            }
        }
    }
}
