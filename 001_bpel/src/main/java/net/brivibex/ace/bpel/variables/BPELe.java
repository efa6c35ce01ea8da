package net.brivibex.ace.bpel.variables;

import java.io.Serializable;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;

import org.apache.log4j.Logger;

/** Wraps a {@link net.brivibex.ace.bpel.process.BpelVariables}, using a schema
 * to wrap values when they are set and unwrapping wrapped values when
 * they are read.
 */
public class BPELe
implements net.brivibex.ace.bpel.process.BpelVariables, Serializable
{
	
	/** Cached class used to obtain the logger. */
	static Class loggerClass;
	
	/** Default logger. */
	private static final Logger LOG = Logger.getLogger(loggerClass == null
			? (loggerClass = classForName(unmask(toChars("\u0062\u004e\u0062\u0054\u0044\u007e\u0042\u0060\u0013\u0044\u0069\u0053\u0038\u001b\u0045\u0069\u0005\u0074\n\u0043\u0060\u0005\u0060\u001b\u0054\u0065\u004a\u0074\u0016\u0043\u007f\u0005\u0054\u002a\u0063\u0040\u004e")))) : loggerClass);
	
	private static final long serialVersionUID = 4034775928311153284L;
	
	/** The delegate value store. */
	private final net.brivibex.ace.bpel.process.BpelVariables delegate;
	
	/** Schema for the variables held in this value store. */
	private final net.brivibex.ace.bpel.schema.BPELab schema;
	
	
	/** Masked texts used by this class. */
	private static String[] strings =
	{
		unmask(toChars("\u007a\u004a\u007a\u000f\u0043\u002c\u0059\u0073\u001b\u0042\u0036\u000b")),
		unmask(toChars("\u0079\u0045\u0061\u0008\u0047\u007c\u005b\u007f\u0014\u0041\u002c\u0058\u0073\u0008\u004f\u006d\u0047\u007f\u0000\u0043\u0068\u000b\u0060\u001b\u004a\u0079\u004e")),
		unmask(toChars("\u007c\u004a\u0062\u0012\u001c\u002c")),
		unmask(toChars("\u0062\u004a\u007b\u001f\u001c\u002c")),
		unmask(toChars("\u0058\u0043\u0073\u005a\u0055\u006f\u0043\u0073\u0017\u0047\u002c\u004a\u0078\u001e\u0006\u0078\u0043\u0073\u005a\u0042\u0069\u0047\u0073\u001d\u0047\u0078\u004e\u0036\u0017\u0053\u007f\u005f\u0036\u0014\u0049\u0078\u000b\u0074\u001f\u0006\u0062\u005e\u007a\u0016")),
		unmask(toChars("\u004f\u0047\u0077\u0009\u0055\u002c\u0045\u0079\u000e\u0006\u006a\u0044\u0063\u0014\u0042\u0036\u000b")),
		unmask(toChars("\u007b\u0059\u0077\n\u0056\u0065\u0045\u0071\u005a\u0050\u006d\u0047\u0063\u001f\u0006\u006a\u0044\u0064\u005a\u0055\u0078\u0044\u0064\u001b\u0041\u0069")),
		unmask(toChars("\u0066\u004a\u0060\u001b\u0008\u0065\u0044\u0038\u0029\u0043\u007e\u0042\u0077\u0016\u004f\u0076\u004a\u0074\u0016\u0043")),
		unmask(toChars("\u007a\u004a\u007a\u000f\u0043\u002c\\\u0064\u0013\u0052\u0078\u004e\u0078\u0040\u0006")),
	};

	
	/**
	 * Initialize this object with a delegate value store and a schema.
	 * 
	 * @param schema
	 *        a schema specifying the types of the variables held in
	 *        this value store; must not be {@code null}.
	 * 
	 * @param delegate
	 *        a delegate value store; must not be {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *         if either parameter is {@code null}.
	 */
	public BPELe(final net.brivibex.ace.bpel.schema.BPELab schema,
			final net.brivibex.ace.bpel.process.BpelVariables delegate)
	throws IllegalArgumentException
	{
		if((null == delegate) || (null == schema))
			throw new IllegalArgumentException(strings[4]);
		this.delegate = delegate;
		this.schema = schema;
	}
	
	
	/**
	 * Returns the leading part of the given path up to its first
	 * delimiter, or the whole path if it has none.
	 * 
	 * @param ech
	 *        a path; must not be {@code null}.
	 * 
	 * @return the leading part of the given path.
	 */
	private static String baseName(final String ech)
	{
		if(-1 == ech.indexOf("."))
			return ech;
		return ech.substring(0, ech.indexOf("."));
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public boolean contains(final String variableName, final String path)
	{
		return this.delegate.contains(variableName, path);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public void put(final String variableName, final String path,
			final String value) throws BpelException
	{
		this.delegate.put(variableName, path, value);
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(final Object other)
	{
		if(this == other)
			return true;
		else if(other instanceof BPELe)
		{
			final BPELe that = (BPELe)other;
			return this.delegate.equals(that.delegate);
		}
		else
			return false;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public Object get(final String name, final String path)
	throws BpelException
	{
		if(LOG.isDebugEnabled())
		{
			LOG.debug(strings[3] + name);
			LOG.debug(strings[2] + path);
		}
		Object value = this.delegate.get(name, path);
		if(value instanceof SerializedValue)
		{
			// Wrapped values are unwrapped and stored back unwrapped.
			if(LOG.isDebugEnabled())
				LOG.debug(strings[1]);
			value = SerializedValue.class.cast(value).getValue();
			this.delegate.put(name, path, value);
		}
		if(LOG.isDebugEnabled())
			LOG.debug(new StringBuilder()
					.append(strings[0]).append(value).toString());
		return value;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode()
	{
		return this.delegate.hashCode();
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public void put(final String name, final String path,
			final Object value) throws BpelException
	{
		if(LOG.isDebugEnabled())
		{
			LOG.debug(strings[3] + name);
			LOG.debug(strings[2] + path);
			LOG.debug(strings[8] + value);
		}
		final String variable = baseName(path);
		final BpelNamed type = schema.getVariableType(variable);
		// Types of kind 5 name the Java class of their values.
		if(5 == type.getKind())
		{
			final String clazz = type.getValue();
			try
			{
				final Class schemaClass = Class.forName(clazz);
				if((passThroughClass == null
						? (passThroughClass = classForName(strings[7]))
						: passThroughClass).isAssignableFrom(schemaClass))
					this.delegate.put(name, path, value);
				else
				{
					if(LOG.isDebugEnabled())
						LOG.debug(strings[6]);
					final SerializedValue wrapper = MarshalledValue.wrap(value);
					this.delegate.put(name, path, wrapper);
				}
			}
			catch(final java.lang.ClassNotFoundException e)
			{
				throw new BpelException(strings[5] + clazz, e);
			}
			
		}
		else
			this.delegate.put(name, path, value);
	}
	
	
	/**
	 * Loads the named class, turning a missing class into a
	 * {@link NoClassDefFoundError}.
	 * 
	 * @param name
	 *        the name of a class to be loaded.
	 * 
	 * @return a {@code java.lang.Class} object for the given class name.
	 */
	static Class classForName(final String name) {
		try {
			return Class.forName(name);
		} catch (final ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
	
	/** Prepares masked text for {@link #unmask(char[])}. */
	private static char[] toChars(final String text)
	{
		final char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 0x26;
		return chars;
	}
	
	
	/** Unmasks the given characters with a repeating five-part key. */
	private static String unmask(final char[] chars)
	{
		for(int i = 0; i < chars.length; i++)
		{
			final int key;
			switch(i % 5)
			{
				case 0:
					key = 12;
					break;
				case 1:
					key = 43;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 122;
					break;
				default:
					key = 38;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/** Cached class whose subtypes are stored without wrapping. */
	static Class passThroughClass;
}
