package net.brivibex.ace.bpel.schema;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.UnexpectedEventException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.soof.api.SoofContext;
import net.brivibex.ace.soof.api.SoofContextFactory;
import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.ace.soof.api.SoofServletID;

import org.apache.log4j.Logger;

public class EventActivity extends BPELb {
	private static final Logger logger = Logger.getLogger(EventActivity.class);

	private static final long serialVersionUID = 5949190437943671635L;

	private final static transient BPELt helper = BPELt.BPELa();

	/**
	 * When set, the activity does not wait for a matching event and processes
	 * the current event right away.
	 */
	private boolean forced;

	private final String mapKey;

	private final String servletName;

	private final QName qName;

	private BPELz target;

	public EventActivity(boolean forced, String name, String description,
			String mapKey, String servletName, QName qName, BPELz target,
			BPELp link) throws IllegalArgumentException {

		super(name, description, link);
		if (null == mapKey)
			throw new IllegalArgumentException(strings[16]);
		if (null == servletName)
			throw new IllegalArgumentException(strings[18]);
		if (null == qName)
			throw new IllegalArgumentException(strings[17]);
		this.forced = forced;
		this.mapKey = mapKey;
		this.servletName = servletName;
		this.qName = qName;
		this.target = target;
	}

	public EventActivity(String name, String description, String mapKey,
			String servletName, QName qName, BPELz target, BPELp link) {
		this(false, name, description, mapKey, servletName, qName, target, link);
	}

	public BPELp execute(ProcessContext engine) throws BpelException {
		if (logger.isDebugEnabled()) {
			logger.debug(strings[12]); //$NON-NLS-1$
			logger.debug(strings[10] + forced); //$NON-NLS-1$
			logger.debug(strings[2] + BPELc()); //$NON-NLS-1$
		}

		// Check if there is a matching event for me in the map:
		final Object matchingId = engine.getAttribute(BPELc());
		boolean mustWait = (null == matchingId);
		if (logger.isDebugEnabled() && !forced)
			logger.debug(strings[5] + mustWait); //$NON-NLS-1$

		if (mustWait || forced) {
			/*
			 * Register the marker for this activity and return itself to wait
			 * for the event.
			 */
			if (!forced) {
				engine.setAttribute(BPELc(), marker);
				if (logger.isDebugEnabled())
					logger.debug(strings[7] + this); //$NON-NLS-1$
				return this;
			}
		}

		// Process the current event.

		final SoofEventInterface event = (SoofEventInterface) engine
				.getAttribute(strings[1]);
		if (null == event) {
			throw new BpelException(strings[13]);
		}

		final String matchingKey = matchSourceId(engine, event.getSourceID(),
				event.getClass().getName());
		if (null == matchingKey) {
			throw new UnexpectedEventException(strings[3] //$NON-NLS-1$
					+ event.getSourceID() + strings[14] //$NON-NLS-1$
					+ event.getClass().getName());
		}

		final String endpoint = BPELd();

		// Push the event in the event queue.
		engine.getContextRegistry().setValue(engine, endpoint, matchingKey, event);
		if (!mustWait) {
			if (!engine.removeAttribute(BPELc())) {
				logger.warn(strings[11] + BPELc()); //$NON-NLS-1$
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(strings[9]);
		}

		/*
		 * Map this activity's key to the endpoint and the matching key in the
		 * event map.
		 */
		@SuppressWarnings("unchecked")
		Map<String, String> eventHandlerMap = (Map<String, String>) engine
				.getAttribute(strings[6]);
		if (null == eventHandlerMap) {
			eventHandlerMap = new HashMap<String, String>();
		}

		StringBuffer b = new StringBuffer(getServletName());
		b.append("#"); //$NON-NLS-1$
		b.append(getQName().getLocalPart());
		b.append("#"); //$NON-NLS-1$
		b.append(getMapKey());

		StringBuffer key = new StringBuffer(endpoint);
		key.append("#"); //$NON-NLS-1$
		key.append(matchingKey);

		eventHandlerMap.put(b.toString(), key.toString());

		engine.setAttribute(strings[6], eventHandlerMap);

		if (logger.isDebugEnabled()) {
			logger.debug(strings[4]);
			logger.debug(strings[8] + b); //$NON-NLS-1$
			logger.debug(strings[0] + key); //$NON-NLS-1$
		}

		final BPELp link = getNext();
		if (logger.isDebugEnabled()) {
			logger.debug(strings[7] + link); //$NON-NLS-1$
		}
		return link;
	}

	public String getMapKey() {
		return mapKey;
	}

	public String getServletName() {
		return servletName;
	}

	public QName getQName() {
		return qName;
	}

	public BPELz getTarget() {
		return target;
	}

	/**
	 * Sets the forced flag.
	 * 
	 * @param forced
	 */
	protected void setForced(boolean forced) {
		this.forced = forced;
	}

	/**
	 * Returns the matching key corresponding to the event sent by the SOOF
	 * context or null if there is no matching key.
	 * 
	 * @param engine
	 * @param receivedEventSourceId
	 *            source id of the received event
	 * @param receivedEventSourceClass
	 *            class name of the received event
	 * @return The matching key (null if no key)
	 * @throws BpelException
	 */
	protected String matchSourceId(ProcessContext engine,
			SoofServletID receivedEventSourceId, String receivedEventSourceClass)
			throws BpelException {

		String matchingKey = null;

		SoofContext context = getContext();

		final String sessionId = receivedEventSourceId.getSessionID();
		final SoofServletID candidateServletId = context.createSoofServletID(
				servletName, sessionId);

		if (receivedEventSourceId.equals(candidateServletId)) {
			// Resolve the key using the received source class.
			String candidateKey = resolveKey(engine, receivedEventSourceClass);
			if (null != candidateKey) {
				matchingKey = candidateKey;
			}
		}
		return matchingKey;
	}

	private String resolveKey(ProcessContext engine, String sourceClass)
			throws BpelException {
		String matchingKey = null;

		final BpelNamed bpelInstanceId = getTarget().getType();
		final String mapKey = getTarget().getLocalName();
		final Map<?, ?> variables = engine.getContextRegistry().getVariablesFor(
				bpelInstanceId, mapKey);
		final String matchingKey2 = helper.resolveName(getTarget());
		if (null == matchingKey2)
			throw new BpelException(strings[15]);
		// Resolve the key using the received source class.
		final Object sourceClass2 = ((BpelNamed) variables.get(matchingKey2)).getValue();
		if (sourceClass.equals(sourceClass2)) {
			matchingKey = matchingKey2;
		}
		return matchingKey;
	}

	protected SoofContext getContext() {
		return SoofContextFactory.getContext();
	}

	private static String[] strings = new String[] {
			decode(toChars("\u0001\r\u007e\\\u0004\u0044\u0010\u007e\u004b\u004a\u0044")), decode(toChars("\n\u001e\u006f\u001c\u0012\u0016\u0012\u006d\u005b\u0012\u0001\u0003\u0035\u0053\u0013\u0001\u0055\u0079\u0042\u0015\u0008\u0055\u006b\u0040\u001f\u0007\u001e\u0068\u0041\u005e\u0001\r\u007e\\\u0004")),
			decode(toChars("\u0005\u0018\u006f\u005b\u0006\r\u000f\u0062\u0008\u0050")), decode(toChars("\u0011\u0015\u007e\u004a\u0000\u0001\u0018\u006f\u0057\u0014\u0044\u001e\u006d\u0057\u001e\u0010\u005b\u007d\u0040\u001f\u0009\u005b")),
			decode(toChars("\u0001\r\u007e\\\u0004\u0044\u0013\u007a\\\u0014\u0008\u001e\u0069\u0012\u001d\u0005\u000b\u003b\u0047\u0000\u0000\u001a\u006f\u0057\u0014")), decode(toChars("\u0009\u000e\u0068\u0046\u0050\u0013\u001a\u0072\u0046\u004a\u0044")),
			decode(toChars("\n\u001e\u006f\u001c\u0012\u0016\u0012\u006d\u005b\u0012\u0001\u0003\u0035\u0053\u0013\u0001\u0055\u0079\u0042\u0015\u0008\u0055\u006b\u0040\u001f\u0007\u001e\u0068\u0041\u005e\u000c\u001a\u0075\u0056\u001c\u0001\u0009\u0068")), decode(toChars("\n\u001e\u0063\u0046\u0050\u0005\u0018\u006f\u005b\u0006\r\u000f\u0062\u0008\u0050")),
			decode(toChars("\u0009\u001a\u006b\u0012\u001b\u0001\u0002\u0021\u0012")), decode(toChars("\u0001\r\u007e\\\u0004\u0044\u0008\u006f\u005d\u0002\u0001\u001f")),
			decode(toChars("\u0002\u0014\u0069\u0051\u0015\u0000\u0041\u003b")), decode(toChars("\n\u0014\u003b\u0045\u0011\r\u000f\u003b\u005f\u0011\u0016\u0010\u007e\u0040\u0050\u0010\u0014\u003b\u0040\u0015\u0009\u0014\u006d\u0057\u0050\u0002\u0014\u0069\u0012")),
			decode(toChars("\u0001\u0003\u007e\u0051\u0005\u0010\u0012\u0075\u0055\u0050\u0001\r\u007e\\\u0004\u0044\u001a\u0078\u0046\u0019\u0012\u0012\u006f\u004b")), decode(toChars("\n\u0014\u003b\u0051\u0005\u0016\u0009\u007e\\\u0004\u0044\u001e\u006d\u0057\u001e\u0010\u005b\u0072\\\u0050\u0010\u0013\u007e\u0012\u0000\u0016\u0014\u0078\u0057\u0003\u0017\u005b\u0078\u005d\u001e\u0010\u001e\u0063\u0046")),
			decode(toChars("\u0044\u0014\u007d\u0012\u0013\u0008\u001a\u0068\u0041\u0050")), decode(toChars("\n\u0014\u003b\u0057\u0006\u0001\u0015\u006f\u0012\u0000\u0005\u0009\u006f\u0012\u0016\u000b\u000e\u0075\u0056\u0050\r\u0015\u003b\u0046\u0018\u0001\u005b\u006f\u0053\u0002\u0003\u001e\u006f\u0012\u0006\u0005\u0009\u0072\u0053\u0012\u0008\u001e")),
			decode(toChars("\u0009\u001a\u006b\u0079\u0015\u001d\u005b\u0076\u0047\u0003\u0010\u005b\u0075\u005d\u0004\u0044\u0019\u007e\u0012\u001e\u0011\u0017\u0077")), decode(toChars("\u0015\u0035\u007a\u005f\u0015\u0044\u0016\u006e\u0041\u0004\u0044\u0015\u0074\u0046\u0050\u0006\u001e\u003b\\\u0005\u0008\u0017")),
			decode(toChars("\u0017\u001e\u0069\u0044\u001c\u0001\u000f\u0055\u0053\u001d\u0001\u005b\u0076\u0047\u0003\u0010\u005b\u0075\u005d\u0004\u0044\u0019\u007e\u0012\u001e\u0011\u0017\u0077")), decode(toChars("\u0013\u001a\u0072\u0046\u0019\n\u001c")) };

	private final static String marker = new String(strings[19]);

	// Decodes an obfuscated string constant.
	private static String decode(char[] s2) {
		for (int i = 0, l = s2.length; i < l; i++) {
			final char c = s2[i];
			int mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x64;
				break;
			case 1:
				mask = 0x7b;
				break;
			case 2:
				mask = 0x1b;
				break;
			case 3:
				mask = 0x32;
				break;
			default:
				mask = 0x70;
			}
			s2[i] = (char) (c ^ mask);
		}
		return new String(s2).intern();
	}

	static private char[] toChars(String s_param) {
		char[] s2 = s_param.toCharArray();
		if (s2.length < 2)
			s2[0] ^= 'p';
		return s2;
	}

}
