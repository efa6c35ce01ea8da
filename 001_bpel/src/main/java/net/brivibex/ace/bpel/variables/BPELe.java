package net.brivibex.ace.bpel.variables;

import java.io.Serializable;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.exceptions.BpelException;

import org.apache.log4j.Logger;

/** Wraps a {@link net.brivibex.ace.bpel.process.BPELi}, using a schema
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
			? (loggerClass = classForName(unmask(toChars("")))) : loggerClass);
	
	private static final long serialVersionUID = 4034775928311153284L;
	
	/** The delegate value store. */
	private final net.brivibex.ace.bpel.process.BpelVariables delegate;
	
	/** Schema for the variables held in this value store. */
	private final net.brivibex.ace.bpel.schema.BPELab schema;
	
	
	/** Masked texts used by this class. */
	private static String[] strings =
	{
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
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
		if(-1 == ech.indexOf(""))
			return ech;
		return ech.substring(0, ech.indexOf(""));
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
		if(value instanceof BPELn)
		{
			// Wrapped values are unwrapped and stored back unwrapped.
			if(LOG.isDebugEnabled())
				LOG.debug(strings[1]);
			value = BPELn.class.cast(value).BPELa();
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
		final BpelNamed type = schema.BPELa(variable);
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
					final BPELn wrapper = BPELo.BPELa(value);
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
