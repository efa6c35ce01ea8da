package net.brivibex.ace.bpel.controller;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.sip.SipApplicationSessionEvent;
import javax.servlet.sip.SipApplicationSessionListener;
import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.BPELl;
import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.engine.Engine;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.process.BpelProcess;
import net.brivibex.ace.bpel.process.ProcessManager;
import net.brivibex.ace.bpel.schema.BPELf;
import net.brivibex.ace.bpel.schema.BPELr;
import net.brivibex.ace.bpel.schema.BPELv;
import net.brivibex.ace.bpel.schema.BPELz;
import net.brivibex.ace.soof.api.SoofContext;
import net.brivibex.ace.soof.api.SoofContextFactory;
import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;
import net.brivibex.ace.soof.api.stats.CountStatistic;
import net.brivibex.asb.eventlet.EventletFactory;
import net.brivibex.asb.eventlet.EventletSession;
import net.brivibex.asb.eventlet.EventletSessionEvent;
import net.brivibex.asb.eventlet.EventletSessionListener;

import org.apache.log4j.Logger;

/**
 * The SOOF servlet that implements the BPEL interpreter.
 */
public class ControllerImpl extends SoofServlet implements BpelServiceInterface, EventSender, DirectInvoker, EventletSessionListener, SipApplicationSessionListener {
	/**
	 * Parameter name for BPEL Flow Execution Timeout. 
	 */
    public static final String BPEL_TIMEOUT;
    
    /**
     * Attribute name for FRS activation flag.
     */
    public static final String FRS_ACTIVATION_ATTRIBUTE;
    
    /**
     * Default BPEL Flow Execution Timeout. 
     */
    public static final int BPEL_DEFAULT_TIMEOUT = 1;
    
    /**
     * Parameter name for BPEL while loop iteration limit. 
     */
    public static final String BPEL_WHILE_ITERATION_LIMIT;
    
    /**
     * Default BPEL while loop iteration limit. 
     */
    public static final int BPEL_DEFAULT_WHILE_ITERATION_LIMIT = 50;

    /** Name of the TreeWalker file. */
    public static final String TREE_FILE_NAME;
    
	/**
     * Logger for this class.
     */
    private static final Logger log;

    /**
     * Serial version UID. 
     */
    private static final long serialVersionUID = -6473670160769904407L;
	
   /** The BPEL engine. */
    private Engine engine;
	
    /** Eventlet factory. */
    private EventletFactory eventletFactory;
    
    /** Process manager. */
	private ProcessManager processManager;
	
	/** SOOF context within which this servlet should operate. */
	private SoofContext soofContext;

	/** Decoded string table. */
	private static String[] strings;

	static {
		String[] table = new String[52];
		BPEL_TIMEOUT = decode(prepare(""));
		FRS_ACTIVATION_ATTRIBUTE = decode(prepare(""));
		BPEL_WHILE_ITERATION_LIMIT = decode(prepare(""));
		TREE_FILE_NAME = decode(prepare(""));
		table[0] = decode(prepare(""));
		table[1] = decode(prepare(""));
		table[2] = decode(prepare(""));
		table[3] = decode(prepare(""));
		table[4] = decode(prepare(""));
		table[5] = decode(prepare(""));
		table[6] = decode(prepare(""));
		table[7] = decode(prepare(""));
		table[8] = decode(prepare(""));
		table[9] = decode(prepare(""));
		table[10] = decode(prepare(""));
		table[11] = decode(prepare(""));
		table[12] = decode(prepare(""));
		table[13] = decode(prepare(""));
		table[14] = decode(prepare(""));
		table[15] = decode(prepare(""));
		table[16] = decode(prepare(""));
		table[17] = decode(prepare(""));
		table[18] = decode(prepare(""));
		table[19] = decode(prepare(""));
		table[20] = decode(prepare(""));
		table[21] = decode(prepare(""));
		table[22] = decode(prepare(""));
		table[23] = decode(prepare(""));
		table[24] = decode(prepare(""));
		table[25] = decode(prepare(""));
		table[26] = decode(prepare(""));
		table[27] = decode(prepare(""));
		table[28] = decode(prepare(""));
		table[29] = decode(prepare(""));
		table[30] = decode(prepare(""));
		table[31] = decode(prepare(""));
		table[32] = decode(prepare(""));
		table[33] = decode(prepare(""));
		table[34] = decode(prepare(""));
		table[35] = decode(prepare(""));
		table[36] = decode(prepare(""));
		table[37] = decode(prepare(""));
		table[38] = decode(prepare(""));
		table[39] = decode(prepare(""));
		table[40] = decode(prepare(""));
		table[41] = decode(prepare(""));
		table[42] = decode(prepare(""));
		table[43] = decode(prepare(""));
		table[44] = decode(prepare(""));
		table[45] = decode(prepare(""));
		table[46] = decode(prepare(""));
		table[47] = decode(prepare(""));
		table[48] = decode(prepare(""));
		table[49] = decode(prepare(""));
		table[50] = decode(prepare(""));
		table[51] = decode(prepare(""));
		strings = table;
		log = Logger.getLogger(classForName(decode(prepare(""))));
	}

	/**
	 * Service method for init parameters.
	 * 
	 * @param servletConfig
	 *            servlet config
	 */
	public void init(final ServletConfig servletConfig)
		throws ServletException
	{
		super.init(servletConfig);

		int timeout;
		try {
			timeout = Integer.parseInt(getServletConfig().getInitParameter(BPEL_TIMEOUT));
			
			if(log.isInfoEnabled()) log.info(strings[29] + timeout);
        } catch (NumberFormatException e) {
           
        	// set to default if not specified
        	if(log.isInfoEnabled()) log.info(strings[23]);
        	timeout = BPEL_DEFAULT_TIMEOUT;
        }
        
        int scopeMapCap;
        try {
        	scopeMapCap = Integer.parseInt(getServletConfig().getInitParameter(BPEL_WHILE_ITERATION_LIMIT));
			
			if(log.isInfoEnabled()) log.info(strings[27] + scopeMapCap);
        } catch (NumberFormatException e) {
           
        	// set to default if not specified
        	if(log.isInfoEnabled()) log.info(strings[25]);
        	scopeMapCap = BPEL_DEFAULT_WHILE_ITERATION_LIMIT;
        }
        
        if(log.isInfoEnabled()) {
        	log.info(strings[24] + timeout);
        	log.info(strings[30] + scopeMapCap);
        }
        
        String dirName = strings[31];
        ControllerAttributes.setContext(getServletContext());
        
		ControllerAttributes.setAttribute(strings[22], this);
		ControllerAttributes.setAttribute(strings[28], this);
		ControllerAttributes.setAttribute(strings[32], new Integer(timeout));
		ControllerAttributes.setAttribute(strings[33], new Integer(scopeMapCap));
		eventletFactory = getEventletFactory(servletConfig);
        
        soofContext = createSoofContext();

        processManager = createProcessManager(dirName);
		
    /* Get an instance of the BPEL engine. */
		engine = createEngine();
		
		ControllerAttributes.setAttribute(strings[34], new BPELl());
		ControllerAttributes.setAttribute(strings[26], new net.brivibex.ace.bpel.variables.BpelQueryParser());
	}


	/**
	 * Invoke the specified direct, synchronous method of a SOOF Servlet.
	 * The method may take parameters from BPEL variables, will pass back a
	 * result if appropriate and may throw a fault (hence the possibility
	 * of throwing a BPEL fault to the calling process).
	 *
	 * @param service the BPEL construct describing the invocation to be made.
	 * @param treeWalker the instance of a process that called this activity.
	 */
	public void invokeDirectMethod(BPELf service,
		ProcessContext treeWalker) throws BpelException
	{
		/*
		 * Check that the input & output are the right shape in the BPEL source.
		 */
		BPELz input = service.BPELe();
		checkCount(input);
		BPELz output = service.BPELh();
		checkCount(output);
		
		/* Look up the servlet to be invoked. */
		Matcher matcher = matchPattern(service.BPELi());
		String servletName = matcher.group(1);
		String className = matcher.group(2);
		Object servlet = lookupServlet(servletName, className);
		
		/* Extract the arguments from the partnerLink. */
		QName typeName = input.BPELb().getAliases()[0];
		BpelRegistry typeRegistry = typeRegistry();
		BpelNamed methodParms = typeRegistry.get(typeName);
		Class[] parameterTypes = parameterClasses(methodParms);
		Object[] arguments;
		if ((null == parameterTypes) || (parameterTypes.length == 0)) {
			arguments = null;
		} else {
			String partName = input.BPELe();
			String missingPart = partName + strings[42];
			String partnerLink = input.BPELd();
			Map variables = treeWalker.getContextRegistry().resolveVariables(partnerLink, missingPart, methodParms, treeWalker);
			arguments = argumentValues(missingPart, methodParms, variables);
		}
		
		/* Invoke the method. */
		String methodName = service.BPELg();
		Object returnValue;
		try {
	    		Method method = servlet.getClass().getDeclaredMethod(methodName, parameterTypes);
	   		returnValue = method.invoke(servlet, arguments);
			if (log.isDebugEnabled()) {
                        	log.debug(strings[45]+returnValue);
                	}
		} catch (InvocationTargetException e) {
			throw new BpelException(strings[44], e.getCause());
		} catch (Exception e) {
	    		throw new BpelException(strings[41], e);
		}
		
		/* Store the result, if there is one. */
		if (null != returnValue) {
			StringBuffer missingPart = new StringBuffer(output.BPELe());
			missingPart.append(strings[43]);
			treeWalker.getContextRegistry().setValue(treeWalker, output.BPELd(), missingPart.toString(), returnValue);
		}
	} // invokeDirectMethod
	
	/**
	 * Process the specified event.
	 *
	 * @param event the event that has occurred
	 */
	public void processEvent(final SoofEventInterface event) {

		if (log.isDebugEnabled()) {

			log.debug(strings[12]);
			log.debug(strings[4]
				+ event.getClass().getName() + "");
			log.debug(strings[5]);
		}
		
		/* Update our count. */
		updateStatistic(strings[10]);
		
		try {
	    	
		    EventletSession session = getEventletFactory().getSession(true);
		    
		    net.brivibex.ace.bpel.ProcessRunner treeWalker = getProcessManager().getTreeWalker(session, event);
	        
    	        if (log.isDebugEnabled()) {
	        	log.debug(strings[7]);
	        	log.debug(strings[11]);
	        }
	        	        	        
	        if(getEngine().executeScript(treeWalker)) {

	        	if (log.isDebugEnabled()) {
	        		log.debug(strings[2]);
	        	}

	        	getProcessManager().removeTreeWalker(session);
	        	
	        } else {
	        	
	        	if (log.isDebugEnabled()) {
	        		log.debug(strings[3]);
	        	}

	        	getProcessManager().storeTreeWalker(treeWalker, session);
	        }
		}
		catch (IllegalStateException e2) {
			
			/* Log the problem, but don't set off sirens and lots of flashing
				lights. */
			log.warn(strings[6], e2);
		} catch (BpelException e) {
			log.error(strings[9], e);
		}
		if (log.isDebugEnabled()) {
			log.debug(strings[8]);
		}
	}
	
	/**
	 * Send an event to a remote SOOF servlet identified only by type.
	 *
	 * @param event event to send
	 * @throws SoofNoSuchSoofServletException if operation failed
	 */
	public void sendEvent(final SoofEventInterface event)
		throws SoofNoSuchSoofServletException {
		
		if (log.isDebugEnabled()) {
			
			log.debug(strings[46] + event.getClass()
				.getName() + "");
		}
		/*
		 * Dodgy cast :)
		 */
		getSoofContext().sendEvent((SoofEvent) event);
	}

	/**
	 * Send an event to a remote SOOF servlet identified by ID.
	 *
	 * @param event event to send
	 * @param servletID ID of target SOOF servlet
	 * @throws SoofNoSuchSoofServletException if operation failed
	 */
	public void sendEvent(final SoofEventInterface event,
		final SoofServletID servletID) throws SoofNoSuchSoofServletException {
		
		if (log.isDebugEnabled()) {
			
			log.debug(strings[0]);
		}
		
		/*
		 * Dodgy cast :)
		 */
		getSoofContext().sendEvent((SoofEvent) event,
        	    servletID);
		
		if (log.isDebugEnabled()) {
			
			log.debug(strings[1]);
		}
	}

	/**
	 * Send an event a remote SOOF servlet identified by a String identifier.
	 *
	 * @param event event to send
	 * @param servletIDString the ID of the servlet e.g. "Register"
	 * @throws SoofNoSuchSoofServletException if operation failed
	 */
	public void sendEvent(final SoofEventInterface event,
		final String servletIDString) throws SoofNoSuchSoofServletException {
		
		if (log.isDebugEnabled()) {
			
			log.debug(strings[14]
				+ event.getClass().getName() + strings[15]
				+ servletIDString + "");
		}

		SoofServletID servletID = getSoofContext()
			.createSoofServletID(servletIDString);

		if (log.isDebugEnabled()) {
			
			log.debug(strings[13] + servletID);
		}

		sendEvent(event, servletID);
	}
	
	/**
	 * Callback interface for Eventlet session events.
	 *
	 * @param event Eventlet session event
	 */
	public void sessionCreated(EventletSessionEvent event) {
		
		getProcessManager().sessionCreated(event);
	}

	/**
	 * Callback interface for Eventlet session events.
	 *
	 * @param event Eventlet session event
	 */
	public void sessionDestroyed(EventletSessionEvent event) {
		
		getProcessManager().sessionDestroyed(event);
	}
	
    
    /**
     * Callback interface for a new SIP Application Session to be created.
     * @param event
     */
    public void sessionCreated(SipApplicationSessionEvent event){
    	getProcessManager().sessionCreated(event);
    }

    /**
     * Callback interface for a SIP Application Session to be destroyed.
     * @param event
     */
    public void sessionDestroyed(SipApplicationSessionEvent event){
    	getProcessManager().sessionDestroyed(event);
    }

    /**
     * Callback interface for a SIP Application Session to be expired.
     * @param event
     */
    public void sessionExpired(SipApplicationSessionEvent event){
    	getProcessManager().sessionExpired(event);
    }

    /**
     * Callback interface for a SIP Application Session about to be invalidated.
     * @param event
     */
    public void sessionReadyToInvalidate(SipApplicationSessionEvent event){
    	getProcessManager().sessionReadyToInvalidate(event);
    }

	/**
	 * Retrieve a reference to a currently active servlet and check it has the required interface.
	 *
	 * @param servletName the name of the servlet e.g. "Register"
	 * @param className the name of the Class that the servlet is meant to implement
	 * @return the retrieved servlet, as an instance to className
	 * @throws BpelException if operation failed.
	 */
	private Object lookupServlet(String servletName, String className)
		throws BpelException
	{
		if (log.isDebugEnabled()) {
                        log.debug(strings[40]);
                }
		
		/* Recover the class that we are trying to address. */
		Class servletClass;
		try {
			servletClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			log.error(strings[37] + className, e);
	    		throw new BpelException(strings[37] + className, e);
		}
		SoofServletID servletRef = getSoofContext().createSoofServletID(servletName);
		try {
			Object servlet = getSoofContext().getSoofServlet(servletRef, servletClass);
			if (log.isDebugEnabled()) {
				log.debug(strings[36]);
			}
			return servlet;
		} catch (SoofNoSuchSoofServletException e2) {
			log.error(strings[39] + className + strings[38] + servletName, e2);
			throw new BpelException(
				strings[39] + className + strings[38] + servletName, e2);
		}
	} // lookupServlet

	private static BpelRegistry typeRegistry() throws BpelException {
		BPELr config = (BPELr) ControllerAttributes.getAttribute(strings[17]);
		if (null == config) {
			throw new BpelException(strings[16]);
		}
		return config.getTypeRegistry();
	}

	/**
	 * Get an Eventlet factory for this servlet.
	 *
	 * @param servletConfig Servlet configuration
	 * @return an Eventlet factory
	 */
	private EventletFactory getEventletFactory(
		final ServletConfig servletConfig)
	{
		return (EventletFactory)
			(servletConfig.getServletContext()).getAttribute(strings[50]);
	}

	/**
	 * Create a process manager instance for this servlet.
	 *
	 * @param treeDirectory directory in which tree walker state should be
	 *		serialized
	 * @throws ServletException
	 * @return a process manager
	 */
	private ProcessManager createProcessManager(String treeDirectory)
			throws ServletException {
		return new BpelProcess(treeDirectory);
	}

	/**
	 * Create a SOOF context instance for this servlet.
	 *
	 * @return a SOOF context
	 */
	private SoofContext createSoofContext()
	{
		return SoofContextFactory.getContext();
	}
	
	/**
	 * Create an BPEL instance of the appropriate class.
	 *
	 * @return the respective object
	 */
	private Engine createEngine()
	{
		return new net.brivibex.ace.bpel.engine.BpelEngine();
	}

	SoofContext getSoofContext()
	{
		return soofContext;
	}
	
	ProcessManager getProcessManager() {
		
		return processManager;
	}
	
	EventletFactory getEventletFactory()
	{
		return eventletFactory;
	}
	
	Engine getEngine()
	{
		return engine;
	}
	
	private static void checkCount(BPELz variables)
			throws BpelException {
		if (variables.BPELa() != 2) {
			throw new BpelException(variables + strings[35]);
		}
	}
	
	private static Matcher matchPattern(BPELv attr) throws BpelException {
		String serviceLink = attr.BPELa();
		Matcher m = PATTERN.matcher(serviceLink);
		if (! m.matches()) {
			throw new BpelException(strings[51] + serviceLink);
		}
		return m;
	}

	private static Class [] parameterClasses(BpelNamed structure) throws BpelException {
		Class [] ret;
		QName[] elementTypes = structure.getAliases();
		if ((null == elementTypes) || (elementTypes.length == 0))
		{
			ret = new Class [0];
		} else {
			ret = new Class [elementTypes.length];
			for (int i = 0; i < elementTypes.length; ++i) {
				QName rip = elementTypes[i];
				BpelRegistry typeRegistry = typeRegistry();
				BpelNamed something = typeRegistry.get(rip);
				String className = something.getValue();
			
				try {
					if (null == className) {
						BpelException fault = new BpelException(strings[20]
							+ structure.getName());
						log.error(structure.getName()
							+ strings[21], fault);
						throw fault;
					}
					ret[i] = Class.forName(something.getValue());
				} catch (ClassNotFoundException e) {
					BpelException fault = new BpelException(strings[18]
						+ className, e);
					log.error(strings[19] + className, fault);
					throw fault;
				}
			}
		}
		return ret;
	}
	
	private static Object [] argumentValues(String prefix, BpelNamed methodParms, Map variables)
			throws BpelException {
		Object [] ret;
		QName[] elementTypes = methodParms.getAliases();
		if (null == elementTypes) {
			ret = new Object [0];
		} else {
			ret = new Object [elementTypes.length];
			for (int i = 0; i < ret.length; ++i) {
				StringBuffer variableName = new StringBuffer(prefix);
				variableName.append("");
				String attempt = elementTypes[i].getLocalPart();
				variableName.append(attempt.substring(attempt.lastIndexOf("") + 1));
				ret[i] = variables.get(variableName.toString());
			}
		}
		return ret;
	}
	
	public void updateStatistic(String statisticName) {

		/* Update our statistic. */
		CountStatistic eventCount = getCounterStatistic(statisticName);
		if (null != eventCount) {
			eventCount.increment();
		} else {
			log.debug(strings[47] + statisticName 
					+ strings[48] + strings[49]);
		}
	}

	/**
	 * Load a class by name, turning a missing class into an error.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * First decoding step for the string table: single-character strings get
	 * their first character flipped.
	 */
	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x72;
		}
		return chars;
	}

	/**
	 * Second decoding step: XOR each character with a five-value rolling key.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 44;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 16;
					break;
				default:
					key = 114;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
