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

import net.brivibex.ace.bpel.XPathEvaluationServiceImpl;
import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.engine.Engine;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.process.BpelProcess;
import net.brivibex.ace.bpel.process.ProcessManager;
import net.brivibex.ace.bpel.schema.BPELf;
import net.brivibex.ace.bpel.schema.BpelProcessTree;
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
		BPEL_TIMEOUT = decode(prepare("\u006e\u003d\u002c\\\u002d\u0078\u0024\u0024\u0055\u003d\u0079\u0039"));
		FRS_ACTIVATION_ATTRIBUTE = decode(prepare("\u006a\u003f\u003a\u004f\u0033\u006f\u0039\u0020\u0046\u0033\u0078\u0024\u0026\u005e"));
		BPEL_WHILE_ITERATION_LIMIT = decode(prepare("\u006e\u003d\u002c\\\u002d\u007b\u0025\u0020\\\u0037\u0073\u0024\u003d\u0055\u0020\u006d\u0039\u0020\u005f\u003c\u0073\u0021\u0020\u005d\u003b\u0078"));
		TREE_FILE_NAME = decode(prepare("\u0058\u001f\u000c\u0075\\\u0048\u000c\u001d"));
		table[0] = decode(prepare("\u007f\u0008\u0007\u0074\u001b\u0042\n\u0049\u0075\u0004\u0049\u0003\u001d\u0030\u0006\u0043\u004d\u003a\u005f\u003d\u006a\u004d\u001a\u0075\u0000\u005a\u0001\u000c\u0064"));
		table[1] = decode(prepare("\u0069\u001b\u000c\u007e\u0006\u000c\u001e\u000c\u007e\u0006"));
		table[2] = decode(prepare("\u006e\u003d\u002c\\\u0052\\\u001f\u0006\u0073\u0017\u005f\u001e\u0049\u0076\u001b\u0042\u0004\u001a\u0078\u0017\u0048\u0041\u0049\u0062\u0017\u0041\u0002\u001f\u0079\u001c\u004b\u004d\u0019\u0062\u001d\u004f\u0008\u001a\u0063\u0052\u0045\u0003\u001a\u0064\u0013\u0042\u000e\u000c"));
		table[3] = decode(prepare("\u006e\u003d\u002c\\\u0052\\\u001f\u0006\u0073\u0017\u005f\u001e\u0049\u0067\u0013\u0045\u0019\u0000\u007e\u0015\u0000\u004d\u001a\u0064\u001d\u005e\u0004\u0007\u0077\u0052\\\u001f\u0006\u0073\u0017\u005f\u001e\u0049\u0079\u001c\u005f\u0019\u0008\u007e\u0011\u0049"));
		table[4] = decode(prepare("\u007e\u0008\n\u0075\u001b\u005a\u0008\r\u0030\u0017\u005a\u0008\u0007\u0064\u0052\u0077"));
		table[5] = decode(prepare("\u007e\u0008\u001d\u0062\u001b\u0049\u001b\u0000\u007e\u0015\u000c\u001d\u001b\u007f\u0011\u0049\u001e\u001a\u0030\u001b\u0042\u001e\u001d\u0071\u001c\u004f\u0008"));
		table[6] = decode(prepare("\u0069\u001b\u000c\u007e\u0006\u0040\u0008\u001d\u0030\u0001\u0049\u001e\u001a\u0079\u001d\u0042\u004d\u0007\u007f\u0052\u0040\u0002\u0007\u0077\u0017\u005e\u004d\u001f\u0071\u001e\u0045\u0009\u0045\u0030\u0017\u005a\u0008\u0007\u0064\u0052\u0048\u001f\u0006\u0060\u0002\u0049\u0009"));
		table[7] = decode(prepare("\u007c\u001f\u0006\u0073\u0017\u005f\u001e\u0049\u0079\u001c\u005f\u0019\u0008\u007e\u0011\u0049\u004d\u001b\u0075\u0006\u005e\u0004\u000c\u0066\u0017\u0048"));
		table[8] = decode(prepare("\u0069\u001b\u000c\u007e\u0006\u000c\u001d\u001b\u007f\u0011\u0049\u001e\u001a\u0075\u0016"));
		table[9] = decode(prepare("\u006a\u000c\u0000\u007c\u0017\u0048\u004d\u001d\u007f\u0052\\\u001f\u0006\u0073\u0017\u005f\u001e\u0049\u0075\u0004\u0049\u0003\u001d"));
		table[10] = decode(prepare("\u007e\u0008\n\u0055\u0004\u0049\u0003\u001d\u0053\u001d\u0059\u0003\u001d"));
		table[11] = decode(prepare("\u0069\u0015\u000c\u0073\u0007\u0058\u0004\u0007\u0077\u0052\u006e\u003d\u002c\\\u0052\\\u001f\u0006\u0073\u0017\u005f\u001e"));
		table[12] = decode(prepare("\\\u001f\u0006\u0073\u0017\u005f\u001e\u002c\u0066\u0017\u0042\u0019\u0049\u0073\u0013\u0040\u0001\u000c\u0074"));
		table[13] = decode(prepare("\u0078\u000c\u001b\u0077\u0017\u0058\u004d\u003a\u005f\u003d\u006a\u004d\u001a\u0075\u0000\u005a\u0001\u000c\u0064\u0052\u0065\u0029\u0053\u0030"));
		table[14] = decode(prepare("\u007f\u0008\u0007\u0074\u001b\u0042\n\u0049\u0075\u0004\u0049\u0003\u001d\u0030\u0029"));
		table[15] = decode(prepare("\u0071\u004d\u001d\u007f\u0052\u007f\"\u0026\u0056\u0052\u005f\u0008\u001b\u0066\u001e\u0049\u0019\u0049\u004b"));
		table[16] = decode(prepare("\u0062\u0002\u0049\u0073\u001d\u0041\u001d\u0000\u007c\u0017\u0048\u004d\u002b\u0040\u0037\u0060\u004d\u0019\u0062\u001d\u004f\u0008\u001a\u0063\u0052\u004d\u001b\u0008\u0079\u001e\u004d\u000f\u0005\u0075"));
		table[17] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\u0019\u0062\u001d\u004f\u0008\u001a\u0063\u0026\u005e\u0008\u000c"));
		table[18] = decode(prepare("\u006f\u000c\u0007\u007e\u001d\u0058\u004d\u0005\u007f\u0013\u0048\u004d\u0019\u0071\u0000\u004d\u0000\u000c\u0064\u0017\u005e\u004d\n\u007c\u0013\u005f\u001e\u0049"));
		table[19] = decode(prepare("\u007c\u000c\u001b\u0071\u001f\u0049\u0019\u000c\u0062\u0052\u004f\u0001\u0008\u0063\u0001\u000c\u0003\u0006\u0064\u0052\u004a\u0002\u001c\u007e\u0016\u0016\u004d"));
		table[20] = decode(prepare("\u0062\u0002\u0049\u005a\u0013\u005a\u000c\u0049\u0073\u001e\u004d\u001e\u001a\u0030\u0016\u0049\u000b\u0000\u007e\u0017\u0048\u004d\u000f\u007f\u0000\u000c\u000c\u0007\u0030\u0017\u0040\u0008\u0004\u0075\u001c\u0058\u004d\u0006\u0076\u0052"));
		table[21] = decode(prepare("\u000c\u0005\u0008\u0063\u0052\u004d\u0003\u0049\u0075\u001e\u0049\u0000\u000c\u007e\u0006\u000c\u001a\u0000\u0064\u001a\u0043\u0018\u001d\u0030\u0013\u000c\u0027\u0008\u0066\u0013\u000c\u000e\u0005\u0071\u0001\u005f"));
		table[22] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\n\u007f\u001c\u0058\u001f\u0006\u007c\u001e\u0049\u001f"));
		table[23] = decode(prepare("\u006e\u003d\u002c\\\u0052\u0058\u0004\u0004\u0075\u001d\u0059\u0019\u0049\u007e\u001d\u0058\u004d\n\u007f\u001c\u004a\u0004\u000e\u0065\u0000\u0049\u0009\u0045\u0030\u0007\u005f\u0004\u0007\u0077\u0052\u0048\u0008\u000f\u0071\u0007\u0040\u0019"));
		table[24] = decode(prepare("\u006e\u003d\u002c\\\u0052\u004a\u0001\u0006\u0067\u0052\u0049\u0015\u000c\u0073\u0007\u0058\u0004\u0006\u007e\u0052\u0058\u0004\u0004\u0075\u001d\u0059\u0019\u0049\u0038\u001f\u0045\u0003\u001c\u0064\u0017\u005f\u0044\u0053\u0030"));
		table[25] = decode(prepare("\u007b\u0005\u0000\u007c\u0017\u000c\u0004\u001d\u0075\u0000\u004d\u0019\u0000\u007f\u001c\u000c\u0001\u0000\u007d\u001b\u0058\u004d\u0007\u007f\u0006\u000c\u000e\u0006\u007e\u0014\u0045\n\u001c\u0062\u0017\u0048\u0041\u0049\u0065\u0001\u0045\u0003\u000e\u0030\u0016\u0049\u000b\u0008\u0065\u001e\u0058"));
		table[26] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\u0018\u0065\u0017\u005e\u0014\u0039\u0071\u0000\u005f\u0008\u001b"));
		table[27] = decode(prepare("\u006f\u0002\u0007\u0076\u001b\u004b\u0018\u001b\u0075\u0016\u000c\u001a\u0001\u0079\u001e\u0049\u004d\u0000\u0064\u0017\u005e\u000c\u001d\u0079\u001d\u0042\u004d\u0005\u0079\u001f\u0045\u0019\u0053\u0030"));
		table[28] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\u001a\u0075\u0000\u005a\u0001\u000c\u0064"));
		table[29] = decode(prepare("\u006f\u0002\u0007\u0076\u001b\u004b\u0018\u001b\u0075\u0016\u000c\u002f\u0039\u0055\u003e\u000c\u0019\u0000\u007d\u0017\u0043\u0018\u001d\u002a\u0052"));
		table[30] = decode(prepare("\u006e\u003d\u002c\\\u0052\u005b\u0005\u0000\u007c\u0017\u000c\u0004\u001d\u0075\u0000\u004d\u0019\u0000\u007f\u001c\u000c\u0001\u0000\u007d\u001b\u0058\u0057\u0049"));
		table[31] = decode(prepare("\u004e\u001d\u000c\u007c\u005d"));
		table[32] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\u001d\u0079\u001f\u0049\u0002\u001c\u0064"));
		table[33] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\u001e\u0078\u001b\u0040\u0008\u0020\u0064\u0017\u005e\u000c\u001d\u0079\u001d\u0042\u0021\u0000\u007d\u001b\u0058"));
		table[34] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\u0011\u0060\u0013\u0058\u0005"));
		table[35] = decode(prepare("\u000c\u0004\u001a\u0030\u001c\u0043\u0019\u0049\u0071\u0052\u0041\u0008\u001a\u0063\u0013\u004b\u0008\u0049\u0066\u0013\u005e\u0004\u0008\u0072\u001e\u0049"));
		table[36] = decode(prepare("\u007f\"\u0026\u0056\u0052\u005f\u0008\u001b\u0066\u001e\u0049\u0019\u0049\u0076\u001d\u0059\u0003\r"));
		table[37] = decode(prepare("\u006f\u000c\u0007\u007e\u001d\u0058\u004d\u0005\u007f\u0013\u0048\u004d\n\u007c\u0013\u005f\u001e\u0049"));
		table[38] = decode(prepare("\u000c\u000b\u0006\u0065\u001c\u0048\u004d\u001c\u007e\u0016\u0049\u001f\u0049\u0064\u001a\u0049\u004d\u0007\u0071\u001f\u0049\u004d"));
		table[39] = decode(prepare("\u0062\u0002\u0049\u0043\u003d\u0063\u002b\u0049\u0063\u0017\u005e\u001b\u0005\u0075\u0006\u000c\u0004\u0004\u0060\u001e\u0049\u0000\u000c\u007e\u0006\u0045\u0003\u000e\u0030"));
		table[40] = decode(prepare("\u0060\u0002\u0006\u007b\u001b\u0042\n\u0049\u0065\u0002\u000c\u003e\u0026\u005f\u0034\u000c\u001e\u000c\u0062\u0004\u0040\u0008\u001d"));
		table[41] = decode(prepare("\u0068\u0004\u001b\u0075\u0011\u0058\u004d\u0004\u0075\u0006\u0044\u0002\r\u0030\u001b\u0042\u001b\u0006\u0073\u0013\u0058\u0004\u0006\u007e\u0052\u004a\u000c\u0000\u007c\u0017\u0048"));
		table[42] = decode(prepare("\u0002\u001d\u0008\u0062\u0013\u0041\u0008\u001d\u0075\u0000\u005f"));
		table[43] = decode(prepare("\u0002\u001f\u000c\u0063\u0007\u0040\u0019"));
		table[44] = decode(prepare("\u0068\u0004\u001b\u0075\u0011\u0058\u0001\u0010\u0030\u001b\u0042\u001b\u0006\u007b\u0017\u0048\u004d\u0004\u0075\u0006\u0044\u0002\r\u0030\u0006\u0044\u001f\u000c\u0067\u0052\u004d\u0003\u0049\u0075\n\u004f\u0008\u0019\u0064\u001b\u0043\u0003"));
		table[45] = decode(prepare("\u0068\u0004\u001b\u0075\u0011\u0058\u004d\u0004\u0075\u0006\u0044\u0002\r\u0030\u0000\u0049\u0019\u001c\u0062\u001c\u0049\u0009\u0053\u0030"));
		table[46] = decode(prepare("\u007f\u0008\u0007\u0074\u001b\u0042\n\u0049\u0075\u0004\u0049\u0003\u001d\u0030\u0010\u0055\u004d\u001d\u0069\u0002\u0049\u004d\u0032"));
		table[47] = decode(prepare("\u007f\u0019\u0008\u0064\u001b\u005f\u0019\u0000\u0073\u0052\u0077"));
		table[48] = decode(prepare("\u0071\u004d\u0000\u0063\u0052\u0042\u0002\u001d\u0030\u0000\u0049\n\u0000\u0063\u0006\u0049\u001f\u000c\u0074"));
		table[49] = decode(prepare("\u000c\u001a\u0000\u0064\u001a\u000c\u0019\u0001\u0075\u0052\u007f\"\u0026\u0056\u0052\u005f\u0008\u001b\u0066\u001e\u0049\u0019\u0049\u0073\u001d\u0042\u0019\u000c\u0068\u0006"));
		table[50] = decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0001\u004e\u0043\u000c\u0066\u0017\u0042\u0019\u0005\u0075\u0006\u0002\u0028\u001f\u0075\u001c\u0058\u0001\u000c\u0064\u0034\u004d\u000e\u001d\u007f\u0000\u0055"));
		table[51] = decode(prepare("\u007c\u000c\u001b\u0064\u001c\u0049\u001f\u0049\u007c\u001b\u0042\u0006\u0049\u0074\u001d\u0049\u001e\u0049\u007e\u001d\u0058\u004d\u0007\u0071\u001f\u0049\u004d\u0008\u0030\u0021\u0063\"\u002f\u0030\u0001\u0049\u001f\u001f\u007c\u0017\u0058\u004d\u0008\u007e\u0016\u000c\u0004\u0007\u0064\u0017\u005e\u000b\u0008\u0073\u0017\u0016\u004d"));
		strings = table;
		log = Logger.getLogger(classForName(decode(prepare("\u0042\u0008\u001d\u003e\u0010\u005e\u0004\u001f\u0079\u0010\u0049\u0015\u0047\u0071\u0011\u0049\u0043\u000b\u0060\u0017\u0040\u0043\n\u007f\u001c\u0058\u001f\u0006\u007c\u001e\u0049\u001f\u0047\u0053\u001d\u0042\u0019\u001b\u007f\u001e\u0040\u0008\u001b\u0059\u001f\\\u0001"))));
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
		
		ControllerAttributes.setAttribute(strings[34], new XPathEvaluationServiceImpl());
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
		 * The output is checked only when the invoke has one.
		 */
		BPELz input = service.getInput();
		checkMessageVariable(input);
		BPELz output = service.getOutput();
		if (null != output) checkMessageVariable(output);
		
		/* Look up the servlet to be invoked. */
		Matcher matcher = matchPattern(service.getPartnerLink());
		String servletName = matcher.group(1);
		String className = matcher.group(2);
		Object servlet = lookupServlet(servletName, className);
		
		/* Extract the arguments from the partnerLink. */
		QName typeName = input.getType().getAliases()[0];
		BpelRegistry typeRegistry = typeRegistry();
		BpelNamed methodParms = typeRegistry.get(typeName);
		Class[] parameterTypes = parameterClasses(methodParms);
		Object[] arguments;
		if ((null == parameterTypes) || (parameterTypes.length == 0)) {
			arguments = null;
		} else {
			String partName = input.getLocalName();
			String missingPart = partName + strings[42];
			String partnerLink = input.BPELd();
			Map variables = treeWalker.getContextRegistry().resolveVariables(partnerLink, missingPart, methodParms, treeWalker);
			arguments = argumentValues(missingPart, methodParms, variables);
		}
		
		/* Invoke the method. */
		String methodName = service.getOperation();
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
		if (null != returnValue && null != output) {
			StringBuffer missingPart = new StringBuffer(output.getLocalName());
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
				+ event.getClass().getName() + "]");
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
				.getName() + "]");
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
				+ servletIDString + "]");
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
		BpelProcessTree config = (BpelProcessTree) ControllerAttributes.getAttribute(strings[17]);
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
	
	private static void checkMessageVariable(BPELz variables)
			throws BpelException {
		if (variables.getKind() != 2) {
			throw new BpelException(variables + strings[35]);
		}
	}
	
	private static Matcher matchPattern(BPELv attr) throws BpelException {
		String serviceLink = attr.getName();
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
				variableName.append(".");
				String attempt = elementTypes[i].getLocalPart();
				variableName.append(attempt.substring(attempt.lastIndexOf(".") + 1));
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
