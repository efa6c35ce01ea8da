package net.brivibex.ace.bpel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathFunctionResolver;
import javax.xml.xpath.XPathVariableResolver;

import net.brivibex.ace.bpel.exceptions.XPathException;

import org.xml.sax.InputSource;

public class BpelAwareXPath implements XPath {

	private final XPath delegate;
	private static List supportedTypes = null;

	public BpelAwareXPath() {
		this(XPathFactory.newInstance().newXPath());
	}

	public BpelAwareXPath(final XPath xpath) {
		delegate = xpath;
		if (null == supportedTypes) {
			supportedTypes = new ArrayList();
			supportedTypes.add(XPathConstants.BOOLEAN);
			supportedTypes.add(XPathConstants.NODE);
			supportedTypes.add(XPathConstants.NODESET);
			supportedTypes.add(XPathConstants.NUMBER);
			supportedTypes.add(XPathConstants.STRING);
		}
	}

	/**
	 * Compile an XPath expression with the wrapped XPath and wrap the result in a
	 * BPEL aware expression.
	 */
	public XPathExpression compile(final String expression) throws XPathExpressionException {
		return new BpelAwareXPathExpression(this, delegate.compile(expression), expression);
	}

	/**
	 * Evaluate an XPath expression to a String using the wrapped XPath.
	 */
	public String evaluate(final String expression, final InputSource source) throws XPathExpressionException {
		return delegate.evaluate(expression, source);
	}

	/**
	 * Evaluate an XPath expression. Standard return types are handled by the
	 * wrapped XPath; other types, or every type while BpelXPath.toggle is set, are
	 * handled by the BPEL evaluator.
	 */
	public Object evaluate(final String expression, final InputSource source, final QName returnType) throws XPathExpressionException {
		Object o = null;
		if (supportedTypes.contains(returnType)) {
			o = delegate.evaluate(expression, source, returnType);
			if (!BpelXPath.toggle)
				return o;
		}
		final BpelEvaluator evaluator = createEvaluator();
		try {
			o = evaluator.evaluate(expression, source);
		} catch (final XPathException e) {
			throw new XPathExpressionException(e);
		}
		return o;
	}

	BpelEvaluator createEvaluator() {
		return new BpelEvaluatorImpl(this);
	}

	/**
	 * Evaluate an XPath expression to a String using the wrapped XPath.
	 */
	public String evaluate(final String expression, final Object item) throws XPathExpressionException {
		return delegate.evaluate(expression, item);
	}

	/**
	 * Evaluate an XPath expression. Standard return types are handled by the
	 * wrapped XPath; other types, or every type while BpelXPath.toggle is set, are
	 * handled by the BPEL evaluator.
	 * 
	 * @throws XPathExpressionException
	 *           If expression cannot be evaluated.
	 */
	public Object evaluate(final String expression, final Object item, final QName returnType) throws XPathExpressionException {
		Object o = null;
		if (supportedTypes.contains(returnType)) {
			o = delegate.evaluate(expression, item, returnType);
			if (!BpelXPath.toggle)
				return o;
		}
		final BpelEvaluator evaluator = createEvaluator();
		try {
			o = evaluator.evaluate(expression, item);
		} catch (final XPathException e) {
			throw new XPathExpressionException(e);
		}
		return o;
	}

	/**
	 * Return the namespace context of the wrapped XPath.
	 */
	public NamespaceContext getNamespaceContext() {
		return delegate.getNamespaceContext();
	}

	/**
	 * Return the function resolver of the wrapped XPath.
	 */
	public XPathFunctionResolver getXPathFunctionResolver() {
		return delegate.getXPathFunctionResolver();
	}

	/**
	 * Return the variable resolver of the wrapped XPath.
	 */
	public XPathVariableResolver getXPathVariableResolver() {
		return delegate.getXPathVariableResolver();
	}

	/**
	 * Reset the wrapped XPath to its original configuration.
	 */
	public void reset() {
		delegate.reset();
	}

	/**
	 * Set the namespace context of the wrapped XPath.
	 */
	public void setNamespaceContext(final NamespaceContext nsContext) {
		delegate.setNamespaceContext(nsContext);
	}

	/**
	 * Set the function resolver of the wrapped XPath.
	 */
	public void setXPathFunctionResolver(final XPathFunctionResolver resolver) {
		delegate.setXPathFunctionResolver(resolver);
	}

	/**
	 * Set the variable resolver of the wrapped XPath.
	 */
	public void setXPathVariableResolver(final XPathVariableResolver resolver) {
		delegate.setXPathVariableResolver(resolver);
	}

}
