package net.brivibex.ace.example.order;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import net.brivibex.ace.bpel.compiler.BpelCompilerFactory;
import net.brivibex.ace.bpel.controller.ControllerImpl;
import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.asb.soofhost.SoofHost;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;

/**
 * The host's part for the process tests: compiles a process to /bpel/tree.dat on the test class
 * path, deploys a fresh ControllerImpl (as "OrderProcess") with a recording client (as "Client")
 * in a fresh SoofHost, sends the client's events, reads the controller's counters through JMX and
 * keeps the errors logged meanwhile.
 */
abstract class ProcessTestBase {

    static final String SAR = "orders";
    static final String PROCESS = "OrderProcess";

    /** example/target/test-classes */
    static final File CLASSES;
    static final File MODULE;

    static {
        try {
            CLASSES = new File(ProcessTestBase.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        MODULE = CLASSES.getParentFile().getParentFile();
    }

    /** The client partner: records what the process sends it. */
    public static class Recorder extends SoofServlet {
        private static final long serialVersionUID = 1L;
        final List<SoofEvent> received = new ArrayList<SoofEvent>();

        public void quote(Quote quote) {
            received.add(quote);
        }

        public void receipt(Receipt receipt) {
            received.add(receipt);
        }
    }

    /** Keeps the throwables logged as errors. */
    static final class Errors extends AppenderSkeleton {
        final List<Throwable> logged = new ArrayList<Throwable>();

        protected void append(LoggingEvent event) {
            if (event.getLevel().isGreaterOrEqual(Level.ERROR) && event.getThrowableInformation() != null) {
                logged.add(event.getThrowableInformation().getThrowable());
            }
        }

        public boolean requiresLayout() {
            return false;
        }

        public void close() {
        }
    }

    SoofHost host;
    ControllerImpl controller;
    Recorder client;
    final Errors errors = new Errors();

    @AfterEach
    void closeHost() {
        Logger.getRootLogger().removeAppender(errors);
        if (host != null) {
            host.close();
        }
    }

    /** The example process. */
    static File example() {
        return new File(MODULE, "src/main/bpel/order.bpel");
    }

    /** A process of the test data. */
    static File process(String name) {
        return new File(CLASSES, "processes/" + name + ".bpel");
    }

    /**
     * Compiles the process against the example's descriptors and the test's, then deploys it with
     * the while-loop limit given, the client and, when wanted, the stock partner.
     */
    void start(File bpel, int whileLimit, boolean stock) throws Exception {
        File wsdl = new File(CLASSES.getParentFile(), "test-wsdl-home");
        wsdl.mkdirs();
        copyAll(new File(MODULE, "src/main/wsdl"), wsdl);
        copyAll(new File(CLASSES, "wsdl"), wsdl);
        File tree = new File(CLASSES, "bpel/tree.dat");
        tree.getParentFile().mkdirs();
        BpelCompilerFactory.getInstance().compile(bpel, wsdl, tree);

        Logger.getRootLogger().addAppender(errors);
        host = new SoofHost(SAR);
        Map<String, String> params = new HashMap<String, String>();
        params.put(ControllerImpl.BPEL_TIMEOUT, "5");
        params.put(ControllerImpl.BPEL_WHILE_ITERATION_LIMIT, Integer.toString(whileLimit));
        controller = host.deploy(PROCESS, new ControllerImpl(), params);
        if (stock) {
            host.deploy("Stock", new StockServlet(), null);
        }
        client = host.deploy("Client", new Recorder(), null);
    }

    private static void copyAll(File from, File to) throws IOException {
        File[] files = from.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Delivers the client's event to the process, in the conversation of the reply given (a new
     * conversation for null).
     * @return what the process sent back, or null
     */
    SoofEvent send(SoofEvent event, SoofEvent inReplyTo) throws Exception {
        SoofServletID target = inReplyTo == null ? host.getSoofContext().createSoofServletID(PROCESS) : inReplyTo.getSourceID();
        int before = client.received.size();
        host.deliverEvent(event, target);
        assertTrue(client.received.size() <= before + 1, "one reply at most");
        return client.received.size() == before ? null : client.received.get(before);
    }

    Order order(String item, int quantity) {
        Order order = new Order(client);
        order.setItem(item);
        order.setQuantity(Integer.valueOf(quantity));
        return order;
    }

    Decision decision(String answer) {
        Decision decision = new Decision(client);
        decision.setAnswer(answer);
        return decision;
    }

    /** Asserts that an error logged has a cause of the type. */
    void assertLoggedCause(Class<? extends Throwable> type) {
        for (int i = 0; i < errors.logged.size(); i++) {
            for (Throwable t = errors.logged.get(i); t != null; t = t.getCause()) {
                if (type.isInstance(t)) {
                    return;
                }
            }
        }
        fail("no " + type.getName() + " logged in " + errors.logged);
    }

    /** The process's conversation session the reply came from. */
    static String session(SoofEvent reply) {
        return reply.getSourceID().getSessionID();
    }

    /** A counter of the process's statistics, read through JMX. */
    static long count(String name) throws Exception {
        ObjectName statistics = new ObjectName("sh:name=" + SAR + "__" + PROCESS + "_Statistics");
        return ((Number) ManagementFactory.getPlatformMBeanServer().getAttribute(statistics, name)).longValue();
    }
}
