/*
 * Publishes named counters as one read-only JMX dynamic MBean for a context and application pair.
 * Counters sit in a synchronized map keyed by name that every read method consults on each call.
 * registerWithMBeanServer, run by init and registerAttribute, finds the first MBean server and
 * stores it with the bean's ObjectName for later calls. JMX failures are logged rather than
 * thrown.
 */
package net.brivibex.ace.soof.api.stats;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.log4j.Logger;

/**
 * Defines the operational statistics for a servlet context
 */
public class StatisticsImpl implements StatisticsInterface, DynamicMBean  {

	private static final Logger LOG = Logger.getLogger(StatisticsImpl.class);

	private String                          m_ContextName;
	private String                          m_AppName;
        private String                          m_PropName;
        /**
         * Counter objects keyed by their name; wrapped as a synchronized map so single get, put
         * and clear calls from different threads do not interleave.
         */
        private Map                             m_Attributes;
        /**
         * Both are set by registerWithMBeanServer; m_Server stays null until an MBean server has
         * been found.
         */
        private ObjectName                      m_MBeanName;
        private MBeanServer                     m_Server;

	public StatisticsImpl(String contextName, String appName){
		m_ContextName = contextName;
		m_AppName     = appName;
                // For context "web" and application "billing" this yields
                // "web__billing_Statistics", later prefixed with "sh:name=" to form the
                // ObjectName.
                m_PropName    = new StringBuffer().append(contextName).append("__")
                        .append(appName)
                        .append("_Statistics").toString();
                m_Attributes = Collections.synchronizedMap(new HashMap());
	}

        public void init(){
                // Registration must come first because registerAttributesWithJMX uses the server
                // and ObjectName it stores.
                registerWithMBeanServer();
                registerAttributesWithJMX();
        }

        public void destroy(){
                // Clearing first means getAttribute returns null for every name afterwards, even
                // if unregistering fails.
                m_Attributes.clear();
                unregisterFromJMX();
        }

        public void registerAttribute(CountStatAttribute attribute){
                // A counter with an existing name replaces the earlier one.
                m_Attributes.put(attribute.getName(), attribute);
                // Unregistering first is needed because registerMBean rejects a second
                // registration under the same ObjectName.
                unregisterFromJMX();
                registerWithMBeanServer();
                registerAttributesWithJMX();
        }

        public CountStatAttribute getStatAttribute(String name){
                return (CountStatAttribute)m_Attributes.get(name);
        }

        private void registerAttributesWithJMX(){
          	try{
                        Iterator itr = m_Attributes.values().iterator();
                        // Each counter goes through the server's setAttribute for this bean's
                        // name; an exception ends the loop and skips later counters, and a null
                        // server only logs an error.
                        while(itr.hasNext())
                                m_Server.setAttribute(m_MBeanName, (CountStatAttribute)itr.next());
          	} catch (Exception ex) {
          		LOG.error(ex, ex);
          	}
        }

        private void unregisterFromJMX(){
                try{
            		m_Server.unregisterMBean(m_MBeanName);
                        LOG.info(new StringBuffer("Unregistered mbean: ").append(m_MBeanName.getCanonicalName()).toString());
          	} catch (InstanceNotFoundException infe) {
          		LOG.warn(new StringBuffer("The MBean ").
                                 append(m_MBeanName.getCanonicalName()).
                                 append(" may already have been unregistered").toString());
          	} catch (Exception ex) {
          		LOG.error(ex, ex);
          	}
        }

        public Object getAttribute(String name)
            throws AttributeNotFoundException, MBeanException, ReflectionException {
                // Unknown names yield null instead of AttributeNotFoundException.
                Long value = null;
                CountStatAttribute cs = (CountStatAttribute)m_Attributes.get(name);
                if(cs != null)
                  value = (Long)cs.getValue();
                return value;
        }
        public AttributeList getAttributes(String[] names) {
                AttributeList list = new AttributeList();
                // Names with no counter are skipped, so the list can be shorter than the array.
                for(int i=0;i<names.length;i++){
                        CountStatAttribute attr = getStatAttribute(names[i]);
                        if(attr != null){
                                list.add(attr);
                        }
                }
                return list;
        }

        public MBeanInfo getMBeanInfo() {
                // The class declares one public constructor, so index 0 is that (String, String)
                // constructor.
                Constructor cons = getClass().getConstructors()[0];
                MBeanConstructorInfo[] constructInfo = {
                     new MBeanConstructorInfo("StatisticsImpl", cons)
                };
                // Attribute info is rebuilt from the map on every call, so counters added later
                // appear without other changes.
                MBeanAttributeInfo[] attrInfo = buildAttributeInfo();
                MBeanOperationInfo[] oprInfo = new MBeanOperationInfo[0];
                MBeanNotificationInfo[] notiInfo = new MBeanNotificationInfo[0];
                String desc = new StringBuffer("Runtime statistics for ")
                        .append(m_ContextName).append('/').append(m_AppName).toString();
                return new MBeanInfo(getClass().getName(),
                        desc, attrInfo, constructInfo, oprInfo, notiInfo);
        }
        /**
         * Returns null for any action, matching the empty operation list advertised by
         * getMBeanInfo.
         */
        public Object invoke(String actionName, Object[] params,
			     String[] signature) throws MBeanException, ReflectionException {
                /**
                 * No operations can be attempted on the stats through JMX at this point!!!
                 */
              return null;
        }
        public void setAttribute(Attribute attribute)
            throws AttributeNotFoundException, InvalidAttributeValueException,
		   MBeanException, ReflectionException {
              //do nothing
        }
        public AttributeList setAttributes(AttributeList attributes) {
                  //do nothing
                  return new AttributeList();
        }

        private MBeanAttributeInfo[] buildAttributeInfo() {
                MBeanAttributeInfo[] infoList = new MBeanAttributeInfo[m_Attributes.size()];
                Object[] values = m_Attributes.values().toArray();
                for(int i=0;i<infoList.length;i++) {
                      CountStatAttribute cs = (CountStatAttribute)values[i];
                      // Every counter is advertised as a readable, non-writable long that is not
                      // an is-style getter.
                      infoList[i] = new MBeanAttributeInfo(cs.getName(), long.class.getName(),
	            		cs.getDescription(), true, false, false);
                }
                return infoList;
        }

        private void registerWithMBeanServer(){
                try{
                    m_MBeanName = new ObjectName(new StringBuffer("sh:name=").append(m_PropName).toString());
                    // A null agent ID asks for every MBean server in the JVM; only the first is
                    // used.
                    ArrayList list = MBeanServerFactory.findMBeanServer(null);
                    if(list.size() > 0) {
		    	m_Server = (MBeanServer)list.get(0);
		    	m_Server.registerMBean(this, m_MBeanName);
                        LOG.info(new StringBuffer("Stats registered with MBean Server for application: ").
                                append(m_ContextName).append('/').append(m_AppName).toString());
                    } else {
                        // With no server, m_Server keeps its previous value, so later JMX calls
                        // fail and are logged.
                        LOG.error("No MBean Servers found!!!!!");
                    }
          	} catch (Exception ex) {
                        LOG.error(ex, ex);
          	}
        }
}
