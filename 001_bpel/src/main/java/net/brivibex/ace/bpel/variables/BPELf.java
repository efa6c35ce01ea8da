package net.brivibex.ace.bpel.variables;

import java.io.Serializable;
import java.util.HashMap;

import net.brivibex.ace.bpel.exceptions.BpelException;

import org.apache.log4j.Logger;

/** Default value store, keeping the value of each variable path in a
 * map.
 */
public class BPELf
implements net.brivibex.ace.bpel.process.BpelVariables, Serializable
{
	
	/** Cached class used to obtain the logger. */
	static Class loggerClass;
	
	/** Default logger. */
	private static final Logger LOG = Logger.getLogger(loggerClass == null
			? (loggerClass = classForName(unmask(toChars("\u001e\u0025\u004c\u0073\u002e\u0002\u0029\u004e\u0034\u002e\u0015\u0038\u0016\u003c\u002f\u0015\u006e\u005a\u002d\u0029\u001c\u006e\u004e\u003c\u003e\u0019\u0021\u005a\u0031\u0029\u0003\u006e\u007a\r\u0009\u003c\u0026")))) : loggerClass);
	
	private static final long serialVersionUID = -4168423216771015670L;
	
	/** The value store. */
	private final HashMap store = new HashMap();
	
	
	/** Masked texts used by this class. */
	private static String[] strings =
	{
		unmask(toChars("\u0000\u0035\u004c\u007d\u003c\u0011\u0034\u0050\u0067\u006c")),
		unmask(toChars("\u0000\u0035\u004c\u007d\"\u0011\u002d\u005d\u0067\u006c")),
		unmask(toChars("\u0000\u0035\u004c\u007d\u003a\u0011\u002c\u004d\u0038\u0076\u0050")),
		unmask(toChars("\u0006\u0021\u0054\u0028\u0029\u0050\u0026\u0057\u0028\"\u0014\u007a\u0018")),
		unmask(toChars("\u0017\u0025\u004c\u007d\"\u0011\u002d\u005d\u0067\u006c")),
		unmask(toChars("\u0017\u0025\u004c\u007d\u003c\u0011\u0034\u0050\u0067\u006c"))
	};


	/**
	 * Returns the key under which the value of the given variable path
	 * is stored.
	 * 
	 * @param variableName
	 *        the name of a variable; must not be {@code null}.
	 * 
	 * @param path
	 *        the path to a value within the variable.
	 * 
	 * @return the key for the given variable path.
	 */
	private static String key(final String variableName, final String path)
	{
		final StringBuffer entity = new StringBuffer(variableName);
		entity.append(".").append(path);
		return entity.toString();
	}


	/**
	 * {@inheritDoc}
	 */
	public boolean contains(final String variableName, final String path)
	{
		final String key = key(variableName, path);
		return this.store.containsKey(key);
	}


	/**
	 * {@inheritDoc}
	 */
	public void put(final String variableName, final String path,
			final String value) throws BpelException
	{
		final Object variable = get(variableName, path);
		this.put(variableName, value, variable);
	}


	/**
	 * Returns {@code true} IFF the other object is an instance
	 * of {@code BPELf} and the internal value stores are
	 * equal.
	 * 
	 * @param other
	 *        some object which may be a {@code BPELf}.
	 * 
	 * @return {@code true} IFF the other object is an instance of
	 *         {@code BPELf} and the internal value stores
	 *         are equal.
	 */
	public boolean equals(final Object other)
	{
		if(this == other)
			return true;
		if(other instanceof BPELf)
		{
			final BPELf that = (BPELf)other;
			return this.store.equals(that.store);
		}
		return false;
	}


	/**
	 * {@inheritDoc}
	 */
	public Object get(final String variableName, final String path)
	{
		if(LOG.isDebugEnabled())
		{
			LOG.debug(strings[4] + variableName);
			LOG.debug(strings[5] + path);
		}
		final String key = key(variableName, path);
		final Object value = this.store.get(key);
		if(LOG.isDebugEnabled())
			LOG.debug(strings[3] + value);
		return value;
	}


	/**
	 * Returns the hash code of the internal value store.
	 * 
	 * @return the hash code of the internal value store.
	 */
	public int hashCode()
	{
		return this.store.hashCode();
	}


	/**
	 * {@inheritDoc}
	 */
	public void put(final String variableName, final String path,
			final Object value)
	{
		if(LOG.isDebugEnabled())
		{
			LOG.debug(strings[1] + variableName);
			LOG.debug(strings[0] + path);
			LOG.debug(strings[2] + value);
		}
		final String key = key(variableName, path);
		this.store.put(key, value);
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
			chars[0] ^= 0x4c;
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
					key = 112;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 76;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
