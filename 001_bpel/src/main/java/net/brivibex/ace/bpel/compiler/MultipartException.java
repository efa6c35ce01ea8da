package net.brivibex.ace.bpel.compiler;

import java.util.Iterator;
import java.util.List;

/**
 * Reports several compile errors at once. The message names the error group
 * followed by the message of each collected error; the first collected error
 * is the cause.
 */
public class MultipartException extends Exception {

	private static final long serialVersionUID = -3689163591270531424L;

	/**
	 * @param message the description of the error group
	 * @param exceptions the collected errors (Throwables)
	 */
	public MultipartException(final String message, final List exceptions) {
		super(describe(message, exceptions));
		if (null != exceptions && !exceptions.isEmpty() && exceptions.get(0) instanceof Throwable) {
			initCause((Throwable) exceptions.get(0));
		}
	}

	/**
	 * Joins the group message and the messages of the collected errors.
	 */
	private static String describe(final String message, final List exceptions) {
		if (null == exceptions || exceptions.isEmpty()) {
			return message;
		}
		StringBuffer buffer = new StringBuffer(String.valueOf(message));
		buffer.append(": ");
		for (Iterator i = exceptions.iterator(); i.hasNext();) {
			Object next = i.next();
			if (next instanceof Throwable && null != ((Throwable) next).getMessage()) {
				buffer.append(((Throwable) next).getMessage());
			} else {
				buffer.append(next);
			}
			if (i.hasNext()) {
				buffer.append("; ");
			}
		}
		return buffer.toString();
	}

}
