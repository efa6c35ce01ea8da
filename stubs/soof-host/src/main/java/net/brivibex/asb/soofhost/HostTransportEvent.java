/*
 * Stand-in for the host's SOOF container (its transport envelope for events), which can't be had.
 */
package net.brivibex.asb.soofhost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

import net.brivibex.ace.soof.api.EventDeliveryMode;
import net.brivibex.ace.soof.api.EventDeliveryStatus;
import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.ace.soof.api.SoofServletInterface;
import net.brivibex.ace.soof.api.SoofTransportEvent;

/**
 * Carries an event to its target as the serialized event plus the routing data read off it, so
 * the target gets its own copy, resolved with its own class loader.
 */
final class HostTransportEvent implements SoofTransportEvent {

    private static final long serialVersionUID = 1L;

    private final byte[] serializedEvent;
    private final SoofServletID source;
    private final String handlerName;
    private final String eventClassName;
    private final String eventId;
    private final EventDeliveryMode deliveryMode;
    private final Map routingAttributes;
    private final SoofServletID target;
    private transient SoofServletInterface targetServlet;

    /**
     * @throws IllegalArgumentException if the event can't be serialized
     */
    HostTransportEvent(SoofEvent event, SoofServletID target) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(event);
        } catch (IOException e) {
            throw new IllegalArgumentException("event can't be serialized: " + event, e);
        }
        this.serializedEvent = bytes.toByteArray();
        this.source = event.getSourceID();
        this.handlerName = event.getHandlerName();
        this.eventClassName = event.getClass().getName();
        this.eventId = event.getEventID();
        this.deliveryMode = event.getDeliveryMode();
        this.routingAttributes = new HashMap(event.getRoutingAttributes());
        this.target = target;
    }

    public byte[] getSerializedEvent() {
        return serializedEvent;
    }

    /**
     * Deserializes a new copy of the event, resolving its classes with the given loader first.
     */
    public SoofEventInterface getOriginalEvent(final ClassLoader loader) {
        try (ObjectInputStream in = new LoaderObjectInputStream(new ByteArrayInputStream(serializedEvent), loader)) {
            return (SoofEventInterface) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("event " + eventId + " can't be deserialized", e);
        }
    }

    public SoofServletID getSource() {
        return source;
    }

    public SoofServletID getTarget() {
        return target;
    }

    public void setTarget(SoofServletID target) {
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getEventClassName() {
        return eventClassName;
    }

    public String getEventID() {
        return eventId;
    }

    /** The stand-in has one channel, 0. */
    public int getSourceChannelID() {
        return 0;
    }

    public int getTargetChannelID() {
        return 0;
    }

    public void setTargetChannelID(int targetChannelID) {
    }

    public EventDeliveryMode getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryStatus(EventDeliveryStatus status) {
    }

    public EventDeliveryStatus getDeliveryStatus() {
        return null;
    }

    public Map getRoutingAttributes() {
        return routingAttributes;
    }

    public int getDecrementedRetries() {
        return 0;
    }

    public void setRetryCount(int retryCount) {
    }

    public void createReplicationLock() {
    }

    public Object getReplicationLock() {
        return null;
    }

    public SoofServletInterface getTargetSoofServlet() {
        return targetServlet;
    }

    public void setTargetSoofServlet(SoofServletInterface target) {
        this.targetServlet = target;
    }

    public String toString() {
        return eventClassName + '[' + eventId + "] " + source + " -> " + target;
    }

    /** Resolves classes with the given loader, falling back on the default resolution. */
    private static final class LoaderObjectInputStream extends ObjectInputStream {

        private final ClassLoader loader;

        LoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
            super(in);
            this.loader = loader;
        }

        /**
         * Class.forName throws ClassNotFoundException for primitive type names such as int, so
         * those, and any class the given loader can't see, fall through to ObjectInputStream's
         * default resolution, which uses the latest user-defined class loader on the call stack.
         */
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                // Passing false resolves the class without running its static initialisers; they
                // run only when the deserialized object first needs them.
                return Class.forName(desc.getName(), false, loader);
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
