package net.brivibex.ace.bpel;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.xml.sax.InputSource;

public class BpelAwareXPathExpression implements XPathExpression {

	private final XPathExpression delegate;
	private final BpelEvaluator evaluator;
	private final String expressionText;
	private static Map typeMap;
	static Class booleanClass;
	static Class nodeClass;
	static Class nodeSetClass;
	static Class numberClass;
	static Class stringClass;

	static {
		typeMap = null;
	}

	public BpelAwareXPathExpression(final BpelAwareXPath xpath, final XPathExpression xPathExpression, final String expression) {
		delegate = xPathExpression;
		evaluator = new BpelEvaluatorImpl(xpath);
		expressionText = expression;
		// Maps class names to the standard XPath return types.
		if (null == typeMap) {
			typeMap = new HashMap();
			typeMap.put((BpelAwareXPathExpression.booleanClass == null ? 
							(BpelAwareXPathExpression.booleanClass = loadClass(strings[4])) : 
								BpelAwareXPathExpression.booleanClass).getName(),
							XPathConstants.BOOLEAN);
			typeMap.put((BpelAwareXPathExpression.nodeClass == null ? 
							(BpelAwareXPathExpression.nodeClass = loadClass(strings[2])) : 
								BpelAwareXPathExpression.nodeClass).getName(),
							XPathConstants.NODE);
			typeMap.put((BpelAwareXPathExpression.nodeSetClass == null ? 
							(BpelAwareXPathExpression.nodeSetClass = loadClass(strings[3])) : 
								BpelAwareXPathExpression.nodeSetClass).getName(),
							XPathConstants.NODESET);
			typeMap.put((BpelAwareXPathExpression.numberClass == null ? 
							(BpelAwareXPathExpression.numberClass = loadClass(strings[0])) : 
								BpelAwareXPathExpression.numberClass).getName(),
							XPathConstants.NUMBER);
			typeMap.put((BpelAwareXPathExpression.stringClass == null ? 
							(BpelAwareXPathExpression.stringClass = loadClass(strings[1])) : 
								BpelAwareXPathExpression.stringClass).getName(),
							XPathConstants.STRING);
		}
	}

	public Object evaluate(final InputSource source, final QName returnType) throws XPathExpressionException {
		if (typeMap.containsValue(returnType))
			return delegate.evaluate(source, returnType);
		else
			try {
				return evaluator.evaluate(expressionText, source);
			} catch (final XPathException e) {
				if (e.getCause() instanceof XPathExpressionException)
					throw (XPathExpressionException) e.getCause();
				throw new XPathExpressionException(e);
			}
	}

	public String evaluate(final InputSource source) throws XPathExpressionException {
		return delegate.evaluate(source);
	}

	public Object evaluate(final Object root, final QName returnType) throws XPathExpressionException {
		if (typeMap.containsValue(returnType))
			return delegate.evaluate(root, returnType);
		else
			try {
				return evaluator.evaluate(expressionText, root);
			} catch (final XPathException e) {
				if (e.getCause() instanceof XPathExpressionException)
					throw (XPathExpressionException) e.getCause();
				throw new XPathExpressionException(e);
			}
	}

	public String evaluate(final Object root) throws XPathExpressionException {
		return delegate.evaluate(root);
	}

	/**
	 * Load the named class.
	 * 
	 * @param className
	 *            The name of the class to load.
	 * @return A reference to the class.
	 * @throws NoClassDefFoundError
	 *             Thrown if the class can not be found in the class path.
	 */
	static Class loadClass(final String className) {
		try {
			try {
				return Class.forName(className);
			} catch (final ClassNotFoundException e) {
				final NoClassDefFoundError error = new NoClassDefFoundError();
				throw (NoClassDefFoundError) error.initCause(e);
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
	    throw (T) t;
	}

	private static String[] strings = {
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern()
	};
	static {
		final char[] chars0 = "\u0028\u003b\u0072\u0043\u0039\u002e\u003b\u006a\u0045\u0039\u0006\u0035\u0071\u0040\u007b\u0027".toCharArray();
		for (int w = 0, x = chars0.length, y = x; w < y; w++) {
			x = chars0.length;
			switch(w % 5) {
			case 0:
				chars0[w] ^= (char)0x42;
				break;
			case 1:
				chars0[w] ^= (char)0x5A;
				break;
			case 2:
				chars0[w] ^= (char)0x04;
				break;
			case 3:
				chars0[w] ^= (char)0x22;
				break;
			case 4:
				chars0[w] ^= (char)0x17;
				break;
			default:
				break;
			}
		}
		strings[0] = new String(chars0).intern();
		final char[] chars1 = "\u0028\u003b\u0072\u0043\u0039\u002e\u003b\u006a\u0045\u0039\u0011\u002e\u0076\u004b\u0079\u0025".toCharArray();
		for (int w = 0, x = chars1.length, y = x; w < y; w++) {
			x = chars1.length;
			switch(w % 5) {
			case 0:
				chars1[w] ^= (char)0x42;
				break;
			case 1:
				chars1[w] ^= (char)0x5A;
				break;
			case 2:
				chars1[w] ^= (char)0x04;
				break;
			case 3:
				chars1[w] ^= (char)0x22;
				break;
			case 4:
				chars1[w] ^= (char)0x17;
				break;
			default:
				break;
			}
		}
		strings[1] = new String(chars1).intern();
		final char[] chars2 = "\u002d\u0028\u0063\u000c\u0060\u0071\u0039\u002a\u0046\u0078\u002f\u0074\u004a\u004d\u0073\u0027".toCharArray();
		for (int w = 0, x = chars2.length, y = x; w < y; w++) {
			x = chars2.length;
			switch(w % 5) {
			case 0:
				chars2[w] ^= (char)0x42;
				break;
			case 1:
				chars2[w] ^= (char)0x5A;
				break;
			case 2:
				chars2[w] ^= (char)0x04;
				break;
			case 3:
				chars2[w] ^= (char)0x22;
				break;
			case 4:
				chars2[w] ^= (char)0x17;
				break;
			default:
				break;
			}
		}
		strings[2] = new String(chars2).intern();
		final char[] chars3 = "\u002d\u0028\u0063\u000c\u0060\u0071\u0039\u002a\u0046\u0078\u002f\u0074\u004a\u004d\u0073\u0027\u0016\u006d\u0051\u0063".toCharArray();
		for (int w = 0, x = chars3.length, y = x; w < y; w++) {
			x = chars3.length;
			switch(w % 5) {
			case 0:
				chars3[w] ^= (char)0x42;
				break;
			case 1:
				chars3[w] ^= (char)0x5A;
				break;
			case 2:
				chars3[w] ^= (char)0x04;
				break;
			case 3:
				chars3[w] ^= (char)0x22;
				break;
			case 4:
				chars3[w] ^= (char)0x17;
				break;
			default:
				break;
			}
		}
		strings[3] = new String(chars3).intern();
		final char[] chars4 = "\u0028\u003b\u0072\u0043\u0039\u002e\u003b\u006a\u0045\u0039\u0000\u0035\u006b\u004e\u0072\u0023\u0034".toCharArray();
		for (int w = 0, x = chars4.length, y = x; w < y; w++) {
			x = chars4.length;
			switch(w % 5) {
			case 0:
				chars4[w] ^= (char)0x42;
				break;
			case 1:
				chars4[w] ^= (char)0x5A;
				break;
			case 2:
				chars4[w] ^= (char)0x04;
				break;
			case 3:
				chars4[w] ^= (char)0x22;
				break;
			case 4:
				chars4[w] ^= (char)0x17;
				break;
			default:
				break;
			}
		}
		strings[4] = new String(chars4).intern();
	}

}
