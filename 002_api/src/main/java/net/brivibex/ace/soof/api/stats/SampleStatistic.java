/*
 * Accepts long sample values; aggregation is left to each implementation.
 */
package net.brivibex.ace.soof.api.stats;

public interface SampleStatistic {

	void sample(long value);

}
