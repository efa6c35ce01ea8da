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

	public BPELp BPELa(ProcessContext engine) throws BpelException {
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

		final int mark = eventEndpoint.indexOf("");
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

		final BPELp link = BPELa();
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
		net.brivibex.ace.bpel.variables.BPELv wrapper = new net.brivibex.ace.bpel.variables.BPELv();
		response = (SoofEventInterface) wrapper.BPELa(originalClassName,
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
		BPELr myPlnk = (BPELr) net.brivibex.ace.bpel.controller.ControllerAttributes
				.getAttribute(strings[23]);
		BPELv[] plinks = myPlnk.getPartnerLinks();
		int i = 0;
		while (i < plinks.length) {
			BPELv t = plinks[i];
			if (t.BPELa().equals(getPartnerLinkName())) {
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
		buffer.append("");
		buffer.append(getQName().getLocalPart());
		buffer.append("");
		buffer.append(getOperation());
		String eventEndpoint = activityMap.get(buffer.toString());
		if (null == eventEndpoint) {
			logger.error(strings[9] + buffer);
			throw new BpelException(strings[8] + buffer);
		}

		return eventEndpoint;
	}

	private static String[] strings = new String[] {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")) };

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
