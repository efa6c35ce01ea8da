package net.brivibex.ace.soof.api.stats;

/**
 * Defines the operational statistics for a servlet context
 */
public interface StatisticsInterface {

    /**
     * Property to describe the number of received events.
     */
    public static final String REC_EVENT_COUNT     = "RecEventCount";

    /**
     * Property to describe the number of processed events.
     */
    public static final String PROC_EVENT_COUNT    = "ProcEventCount";

    /**
     * Property to describe the number of events that are currently being processed.
     */
    public static final String CUR_PROC_EVENT_COUNT= "CurrentProcEventCount";

    /**
     * Property to describe the number of events that were not processed.
     */
    public static final String FAILED_EVENT_COUNT  = "FailedEventCount";

    /**
     * init registers the statistics for JMX and destroy removes them; the constants above are
     * names for getStatAttribute.
     */
    public void init();
    public void destroy();
    public void registerAttribute(CountStatAttribute attribute);
    /**
     * Returns null when no attribute is registered under the name.
     */
    public CountStatAttribute getStatAttribute(String name);

}
