package net.brivibex.ace.soof.api.util;

import java.util.Random;

/**
 * This class is used to generate identifiers to be associated with events.
 * 
 * 
 */
public final class IDGenerator
{
    /**
     * Static random generator for event IDs.
     */
    private static final Random RANDOM = new Random();

    /**
     * No public constructor : only static methods.
     */
    private IDGenerator()
    {
    }

    /**
     * Generate a new ID for an event. We assume that using the system time
     * concatenated with a random number provides sufficient entropy for
     * uniqueness.
     * 
     * @return a new event ID.
     */
    public static String generateEventID()
    {
        // No separator is added, and nextDouble lies in [0,1), so millis 1000 and 0.25 give
        // "10000.25"; very small values print in exponent form.
        return new StringBuffer().append(Long.toString(System
                .currentTimeMillis())).append(RANDOM.nextDouble()).toString();
    }
}
