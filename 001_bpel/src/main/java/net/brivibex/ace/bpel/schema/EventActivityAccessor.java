package net.brivibex.ace.bpel.schema;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.soof.api.SoofServletID;

/**
 * Exposes protected members of EventActivity with public visibility.
 *
 */
public class EventActivityAccessor extends EventActivity {
	private static final long serialVersionUID = 378699271591735323L;

	/**
	 * @param name
	 * @param description
	 * @param mapKey
	 * @param servletName
	 * @param qName
	 * @param target
	 * @param link
	 */
	public EventActivityAccessor(
			String name,
			String description,
			String mapKey,
			String servletName,
			QName qName,
			BPELz target,
			BPELp link) {
		super(
				name,
				description, 
				mapKey, 
				servletName,
				qName,
				target,
				link);
	}
	
	/**
	 * Public visibility
	 */
	@Override
	public void setForced(boolean forced) {
		super.setForced(forced);
	}
	
	/**
	 * Public access to matchSourceId
	 */
	public String invokeMatchSourceId(ProcessContext engine, SoofServletID sourceId, String sourceClass) throws BpelException {
		return super.matchSourceId(engine, sourceId, sourceClass);
	}
}
