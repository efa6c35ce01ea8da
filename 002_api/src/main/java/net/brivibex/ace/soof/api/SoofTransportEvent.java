package net.brivibex.ace.soof.api;

import java.io.Serializable;
import java.util.Map;

/**
 * Contains the necessary framework to transport events to their destination
 *
 */
public interface SoofTransportEvent extends Serializable {
    byte[] getSerializedEvent();
    /**
     * The caller passes the ClassLoader that resolves the event's class.
     */
    SoofEventInterface getOriginalEvent( ClassLoader loader );
    SoofServletID getSource();
    SoofServletID getTarget();
    /**
     * Target, target servlet and target channel can all change after creation, so routing can be
     * redirected before delivery.
     */
    void setTarget(SoofServletID target);
    public String getHandlerName();
    public String getEventClassName();
    public String getEventID();
    public int getSourceChannelID();
    public int getTargetChannelID();
    public EventDeliveryMode getDeliveryMode();
    void setDeliveryStatus(EventDeliveryStatus status);
    EventDeliveryStatus getDeliveryStatus();
    Map getRoutingAttributes();
    int getDecrementedRetries();

    /**
     * Sets an arbitrary number of retries to be performed for this event.
     */
    void setRetryCount(int retryCount);

    /**
     * Create a lock for this transport event that can be used to determine when replication
     * has completed.
     */
    void createReplicationLock();
    /**
     * Obtain this only after createReplicationLock has been called for the event.
     */
    public Object getReplicationLock();
    public SoofServletInterface getTargetSoofServlet();
    void setTargetSoofServlet(SoofServletInterface target);

    /**
     * Set the target channel ID for the event.
     */
    void setTargetChannelID(int targetChannelID);
}
