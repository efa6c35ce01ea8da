package net.brivibex.ace.bpel.schema;

import java.util.Map;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.ace.soof.api.SoofServletID;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;

import org.apache.log4j.Logger;

public final class ReplyActivity extends BPELb {
	private static final Logger logger = Logger.getLogger(ReplyActivity.class);

	private static final long serialVersionUID = 4194468816982040183L;

	private final static transient BPELt helper = BPELt.BPELa();

	private final String operation;

	private final String partnerLinkName;

	private final QName qName;

	private BPELz target;

	public ReplyActivity(String name, String description,
			String partnerLinkName, QName qName, String operation, BPELp link,
			BPELz target) throws IllegalArgumentException {
		super(name, description, link);
		if (null == partnerLinkName)
			throw new IllegalArgumentException(strings[14]);
		if (null == qName)
			throw new IllegalArgumentException(strings[12]);
		if (null == operation)
			throw new IllegalArgumentException(strings[13]);
		this.partnerLinkName = partnerLinkName;
		this.qName = qName;
		this.operation = operation;
		this.target = target;

	}

	public BPELp execute(ProcessContext engine) throws BpelException {
		boolean flag = BPELa.BPELd;
		if (logger.isDebugEnabled()) {
			logger.debug(strings[17]);
		}

		checkPartnerLink();

		/*
		 * Retrieve the target event.
		 */
		String eventEndpoint = findEventKey(engine);
		if (logger.isDebugEnabled()) {
			logger.debug(strings[19] + eventEndpoint);
		}

		final int mark = eventEndpoint.indexOf("#");
		if (mark == -1) {
			throw new BpelException(strings[21]);
		}

		String originQname = eventEndpoint.substring(0, mark);
		String targetEventKey = eventEndpoint.substring(mark + 1);

		if (logger.isDebugEnabled()) {
			logger.debug(strings[20] + originQname);
			logger.debug(strings[16] + targetEventKey);
		}

		SoofEventInterface event = (SoofEventInterface) engine.getContextRegistry().getValue(
				engine, originQname, targetEventKey);
		if (null == event) {
			logger.error(strings[18]);
			throw new BpelException(strings[22]);
		}

		final SoofEventInterface response = helper.resolveEvent(engine, target,
				BPELd());

		// Send the response.
		sendReply(event, response);

		final BPELp link = getNext();
		if (logger.isDebugEnabled()) {
			logger.debug(strings[15] + link); //$NON-NLS-1$
		}
		if (flag) {
			OrchestrationException.flag = !OrchestrationException.flag;
		}
		return link;

	}

	private void sendReply(SoofEventInterface event,
			SoofEventInterface response) throws BpelException {
		if (logger.isDebugEnabled()) {
			logger.debug(strings[6]);
		}
		String originalClassName = response.getClass().getName();

		if (logger.isDebugEnabled()) {
			logger.debug(strings[3] + originalClassName);
		}
		// Wrap the event.
		net.brivibex.ace.bpel.variables.EventVariableFactory wrapper = new net.brivibex.ace.bpel.variables.EventVariableFactory();
		response = (SoofEventInterface) wrapper.create(originalClassName,
				response, null);
		SoofServletID id = event.getSourceID();
		if (logger.isDebugEnabled()) {
			logger.debug(strings[0] + id);
		}
		net.brivibex.ace.bpel.controller.EventSender controller = (net.brivibex.ace.bpel.controller.EventSender) net.brivibex.ace.bpel.controller.ControllerAttributes
				.getAttribute(strings[4]);
		try {
			controller.sendEvent(response, id);
		} catch (SoofNoSuchSoofServletException e) {
			logger.error(strings[2], e);
			throw new BpelException(strings[5], e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(strings[1]);
		}

	}

	private void checkPartnerLink() throws BpelException {
		boolean flag = BPELa.BPELd;
		BpelProcessTree myPlnk = (BpelProcessTree) net.brivibex.ace.bpel.controller.ControllerAttributes
				.getAttribute(strings[23]);
		BPELv[] plinks = myPlnk.getPartnerLinks();
		int i = 0;
		while (i < plinks.length) {
			BPELv t = plinks[i];
			if (t.getName().equals(getPartnerLinkName())) {
				if (logger.isDebugEnabled()) {
					logger.debug(strings[25] + t);
				}
				return;
			}
			i++;
			if (flag) {
				break;
			}
		}
		logger.error(strings[24]);
		throw new BpelException(strings[24]);
	}

	public String getOperation() {
		return operation;
	}

	public String getPartnerLinkName() {
		return partnerLinkName;
	}

	public QName getQName() {
		return qName;
	}

	/**
	 * Looks up the event endpoint registered for this reply.
	 * 
	 * @param engine
	 * @return the event endpoint
	 */
	private String findEventKey(ProcessContext engine) throws BpelException {
		@SuppressWarnings("unchecked")
		Map<String, String> activityMap = (Map<String, String>) engine
				.getAttribute(strings[11]);
		if (null == activityMap) {
			logger.error(strings[10]);
			throw new BpelException(strings[7]);
		}
		StringBuffer buffer = new StringBuffer(getPartnerLinkName());
		buffer.append("#");
		buffer.append(getQName().getLocalPart());
		buffer.append("#");
		buffer.append(getOperation());
		String eventEndpoint = activityMap.get(buffer.toString());
		if (null == eventEndpoint) {
			logger.error(strings[9] + buffer);
			throw new BpelException(strings[8] + buffer);
		}

		return eventEndpoint;
	}

	private static String[] strings = new String[] {
			decode(toChars("\u0049\\\u005e\u0079\u006d\u0052\u0057\u0049\u0035\u0060\u0054\u0019")),
			decode(toChars("\u0049\\\u005e\u0079\u006d\u001b\u004a\u004b\u007b\u0060")),
			decode(toChars("\u0058\u0056\u005b\u0079\u0070\u001b\u0057\u0041\u0061\u0034\u0048\\\u0040\u0071\u0034\u004f\u0051\u004b\u0035\u0066\u005e\u0049\u0042\u006c")),
			decode(toChars("\u0049\\\u005d\u0065\u007b\u0055\u004a\u004b\u0035\u0077\u0057\u0058\u005d\u0066\u002e\u001b")),
			decode(toChars("\u0055\\\u005a\u003b\u0076\u0049\u0050\u0058\u007c\u0076\u005e\u0041\u0000\u0074\u0077\u005e\u0017\u004c\u0065\u0071\u0057\u0017\u004d\u007a\u007a\u004f\u004b\u0041\u0079\u0078\u005e\u004b")),
			decode(toChars("\u0049\\\u005e\u0079\u006d\u001b\u005a\u0041\u0060\u0078\u005f\u0019\u0040\u007a\u0060\u001b\u005b\u004b\u0035\u0067\u005e\u0057\u005a")),
			decode(toChars("\u0048\\\u0040\u0071\u007d\u0055\u005e\u000e\u0067\u0071\u004b\u0055\u0057")),
			decode(toChars("\u0055\u0056\u000e\u0070\u0062\u005e\u0057\u005a\u0035\u007c\u005a\u0057\u004a\u0079\u0071\u0049\u0019\u0043\u0074\u0064\u001b\u005f\u0041\u0067\u0034\u004f\u0051\u0047\u0066\u0034\u0049\\\u005e\u0079\u006d")),
			decode(toChars("\u0055\u0056\u000e\u0070\u0062\u005e\u0057\u005a\u0035\u0066\u005e\u005e\u0047\u0066\u0060\u005e\u004b\u004b\u0071\u0034\u005d\u0056\\\u0035")),
			decode(toChars("\u0055\u0056\u000e\u0070\u0062\u005e\u0057\u005a\u0035\u007c\u005a\u0057\u004a\u0079\u0071\u0049\u0019\u004b\u007b\u0060\u0049\u0040\u000e\u0073\u007b\u0049\u0019")),
			decode(toChars("\u0055\u0056\u000e\u0070\u0062\u005e\u0057\u005a\u0035\u007c\u005a\u0057\u004a\u0079\u0071\u0049\u0019\u0043\u0074\u0064\u001b\u0050\u0040\u0035\u0060\u0053\\\u000e\u0065\u0066\u0054\u005a\u004b\u0066\u0067\u001b\u005a\u0041\u007b\u0060\u005e\u0041\u005a")),
			decode(toChars("\u0055\\\u005a\u003b\u0076\u0049\u0050\u0058\u007c\u0076\u005e\u0041\u0000\u0074\u0077\u005e\u0017\u004c\u0065\u0071\u0057\u0017\u005e\u0067\u007b\u0058\\\u005d\u0066\u003a\u0053\u0058\u0040\u0071\u0078\u005e\u004b\u005d")),
			decode(toChars("\u004a\u0077\u004f\u0078\u0071\u001b\u0054\u005b\u0066\u0060\u001b\u0057\u0041\u0061\u0034\u0059\\\u000e\u007b\u0061\u0057\u0055")),
			decode(toChars("\u0054\u0049\u004b\u0067\u0075\u004f\u0050\u0041\u007b\u0034\u0056\u004c\u005d\u0061\u0034\u0055\u0056\u005a\u0035\u0076\u005e\u0019\u0040\u0060\u0078\u0057")),
			decode(toChars("\u004b\u0058\\\u0061\u007a\u005e\u004b\u0062\u007c\u007a\u0050\u0077\u004f\u0078\u0071\u001b\u0054\u005b\u0066\u0060\u001b\u0057\u0041\u0061\u0034\u0059\\\u000e\u007b\u0061\u0057\u0055")),
			decode(toChars("\u0055\\\u0056\u0061\u0034\u005a\u005a\u005a\u007c\u0062\u0052\u004d\u0057\u002f\u0034")),
			decode(toChars("\u005e\u004f\u004b\u007b\u0060\u001b\u0052\u004b\u006c\u002e\u001b")),
			decode(toChars("\u005e\u0041\u004b\u0076\u0061\u004f\u0050\u0040\u0072\u0034\u0049\\\u005e\u0079\u006d")),
			decode(toChars("\u0054\u004b\u0047\u0072\u007d\u0055\u0058\u0042\u0035\u0071\u004d\\\u0040\u0061\u0034\u0055\u0056\u005a\u0035\u0072\u0054\u004c\u0040\u0071")),
			decode(toChars("\u005e\u004f\u004b\u007b\u0060\u001b\\\u0040\u0071\u0064\u0054\u0050\u0040\u0061\u002e\u001b")),
			decode(toChars("\u005e\u004f\u004b\u007b\u0060\u001b\u004a\u004d\u007a\u0064\u005e\u0003\u000e")),
			decode(toChars("\u0056\u0058\u0042\u0073\u007b\u0049\u0054\u004b\u0071\u0034\u005e\u004f\u004b\u007b\u0060\u001b\\\u0040\u0071\u0064\u0054\u0050\u0040\u0061")),
			decode(toChars("\u0054\u004b\u0047\u0072\u007d\u0055\u0058\u0042\u0035\u0071\u004d\\\u0040\u0061\u0034\u0055\u0056\u005a\u0035\u0072\u0054\u004c\u0040\u0071\u0034\u0052\u0057\u000e\u0061\u007c\u005e\u0019\u0058\u0074\u0066\u0052\u0058\u004c\u0079\u0071\u001b\u004a\u005a\u007a\u0066\u005e")),
			decode(toChars("\u0055\\\u005a\u003b\u0076\u0049\u0050\u0058\u007c\u0076\u005e\u0041\u0000\u0074\u0077\u005e\u0017\u004c\u0065\u0071\u0057\u0017\u005e\u0067\u007b\u0058\\\u005d\u0066\u0040\u0049\\\u004b")),
			decode(toChars("\u004e\u0057\u0045\u007b\u007b\u004c\u0057\u000e\u0065\u0075\u0049\u004d\u0040\u0070\u0066\u001b\u0055\u0047\u007b\u007f")),
			decode(toChars("\u004b\u0058\\\u0061\u007a\u005e\u004b\u000e\u0079\u007d\u0055\u0052\u0014\u0035")) };

	// Decodes an obfuscated string constant.
	private static String decode(char[] s2) {
		for (int i = 0, l = s2.length; i < l; i++) {
			final char c = s2[i];
			int mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x3b;
				break;
			case 1:
				mask = 0x39;
				break;
			case 2:
				mask = 0x2e;
				break;
			case 3:
				mask = 0x15;
				break;
			default:
				mask = 0x14;
			}
			s2[i] = (char) (c ^ mask);
		}
		return new String(s2).intern();
	}

	static private char[] toChars(String s_param) {
		char[] s2 = s_param.toCharArray();
		if (s2.length < 2)
			s2[0] ^= 0x14;
		return s2;
	}

}
