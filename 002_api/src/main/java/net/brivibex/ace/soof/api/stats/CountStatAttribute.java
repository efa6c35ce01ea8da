/*
 * Synchronized counter exposed as a JMX Attribute: increment and decrement change a private long
 * under the object lock, and getValue boxes the current count.
 */
package net.brivibex.ace.soof.api.stats;

import javax.management.Attribute;

import net.brivibex.ace.soof.api.StatAttributeInterface;

/**
 * A counting statistic.
 */
public class CountStatAttribute extends Attribute implements StatAttributeInterface, CountStatistic {

	static final long serialVersionUID = -8468935153553763274L;
	private long 	m_Count = 0;
        private String  m_Description;
        private String  m_Name;

        public CountStatAttribute(String name, String desc) {
                // The Attribute superclass keeps a fixed value of 0; only the overridden getValue
                // returns the live count.
                super(name, new Long(0));
                m_Name = name;
                m_Description = desc;
        }

        public String getDescription(){
                return m_Description;
        }

        public String getName(){
                return m_Name;
        }

        public String getUnit(){
                return "";
        }

        public synchronized Object getValue() {
                return new Long(m_Count);
        }

        public synchronized void increment(){
                m_Count++;
        }

        public synchronized void decrement(){
                m_Count--;
        }

        /**
         * Prints name and current count, e.g. "hits:3" after three increments.
         */
        public String toString(){
                return new StringBuffer().append(m_Name).append(":").append(getValue()).toString();
        }
}
