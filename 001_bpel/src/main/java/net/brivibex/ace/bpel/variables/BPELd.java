package net.brivibex.ace.bpel.variables;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.brivibex.ace.bpel.exceptions.BpelException;

import org.apache.log4j.Logger;

/** Wraps a {@link net.brivibex.ace.bpel.process.BpelVariables}, resolving the
 * indexed components of variable paths against arrays and lists.
 */
public class BPELd
implements net.brivibex.ace.bpel.process.BpelVariables, Serializable
{
	
	/** Pattern used to find the indexed components of a variable path. */
	private static final Pattern INDEX_PATTERN =
		Pattern.compile(unmask(toChars("\u0070\u0070\u0001\u006e\u0067\u0072\u0002\u0065\u001a\u0061\u0071\u0075\u0017\u001a\u0067\u0004\u0002\u005a\u006d\u0015\u0070\u0003")));
	
	/** Cached class used to obtain the logger. */
	static Class loggerClass;
	
	/** Default logger. */
	private static final Logger LOG = Logger.getLogger(loggerClass == null
			? (loggerClass = classForName(unmask(toChars("\u0042\u003b\u004a\u0068\u005e\u005e\u0037\u0048\u002f\u005e\u0049\u0026\u0010\u0027\u005f\u0049\u0070\\\u0036\u0059\u0040\u0070\u0048\u0027\u004e\u0045\u003f\\\u002a\u0059\u005f\u0070\u007c\u0016\u0079\u0060\u003a")))) : loggerClass);
	
	private static final long serialVersionUID = -2442621040469220965L;
	
	
	/** The delegate value store. */
	private final net.brivibex.ace.bpel.process.BpelVariables delegate;
	
	
	/** Masked texts used by this class. */
	private static String[] strings =
	{
		unmask(toChars("\u000c\u0037\u004d\u0066\u0052\u0049\u0037\u004a\u002e\u0059\u005e\u007e\u005f\u0028\u001c\u004d\u002c\u004c\u0027\u0045\u000c\u0030\u0051\u0034\u001c\u004d\u007e\u0054\u0027\u004a\u004d\u0070\u004b\u0032\u0055\u0040\u0070\u0072\u002f\u004f\u0058\u0065\u001e\u0028\u0053\u000c\u003b\u0052\u0023\u0051\u0049\u0030\u004a\u0066\u005f\u004d\u0030\u001e\u0024\u0059\u000c\u002d\u005b\u0032")),
		unmask(toChars("\u006f\u003f\u0050\u0028\u0053\u0058\u007e\u004d\u0023\u0048\u000c\u003f\u0050\u0066\u0059\u0040\u003b\u0053\u0023\u0052\u0058\u007e\u0051\u0020\u001c\u004d\u007e\u0050\u0033\u0050\u0040\u007e\u005f\u0034\u004e\u004d\u0027\u001e\u0029\u004e\u000c\u0032\u0057\u0035\u0048")),
		unmask(toChars("\u005f\u003b\u004a\u0066\u004c\u004d\u002a\u0056\u007c\u001c")),
		unmask(toChars("\u005f\u003b\u004a\u0066\u0052\u004d\u0033\u005b\u007c\u001c")),
		unmask(toChars("\u0065\u0030\u0048\u0027\u0050\u0045\u003a\u001e\u002f\u0052\u0048\u003b\u0046\u0066\u0055\u0042\u007e\u004e\u0027\u0048\u0044\u0064\u001e")),
		unmask(toChars("\u005f\u003b\u004a\u0066\u004a\u004d\u0032\u004b\u0023\u0006\u000c")),
		unmask(toChars("\u0065\u0030\u005a\u0023\u0044\u000c\u0031\u004b\u0032\u001c\u0043\u0038\u001e\u0024\u0053\u0059\u0030\u005a\u0035\u0006\u000c")),
		unmask(toChars("\u0078\u0036\u005b\u0066\u0058\u0049\u0032\u005b\u0021\u005d\u0058\u003b\u001e\u002b\u0049\u005f\u002a\u001e\u0028\u0053\u0058\u007e\\\u0023\u001c\u0042\u002b\u0052\u002a")),
		unmask(toChars("\u000c\u0037\u004d\u0066\u0052\u0049\u0037\u004a\u002e\u0059\u005e\u007e\u005f\u0028\u001c\u004d\u002c\u004c\u0027\u0045\u000c\u0030\u0051\u0034\u001c\u004d\u007e\u0054\u0027\u004a\u004d\u0070\u004b\u0032\u0055\u0040\u0070\u0072\u002f\u004f\u0058\u0065\u001e\u0028\u0053\u000c\u003b\u0052\u0023\u0051\u0049\u0030\u004a\u0066\u005f\u004d\u0030\u001e\u0024\u0059\u000c\u002c\u005b\u0027\u0058")),
		unmask(toChars("\u006f\u003f\u0050\u0028\u0053\u0058\u007e\u0059\u0023\u0048\u000c\u003f\u0050\u0066\u0059\u0040\u003b\u0053\u0023\u0052\u0058\u007e\u0051\u0020\u001c\u004d\u007e\u0050\u0033\u0050\u0040\u007e\u005f\u0034\u004e\u004d\u0027\u001e\u0029\u004e\u000c\u0032\u0057\u0035\u0048")),
		unmask(toChars("\u004b\u003b\u004a\u0066\u0052\u004d\u0033\u005b\u007c\u001c")),
		unmask(toChars("\u005a\u003f\u0052\u0033\u0059\u000c\u0038\u0051\u0033\u0052\u0048\u0064\u001e")),
		unmask(toChars("\u004b\u003b\u004a\u0066\u004c\u004d\u002a\u0056\u007c\u001c")),
	};

	
	/**
	 * Initialize this object with a delegate value store.
	 * 
	 * @param delegate
	 *        a delegate value store; must not be {@code null}.
	 * 
	 * @throws IllegalArgumentException
	 *         if the given delegate is {@code null}.
	 */
	public BPELd(final net.brivibex.ace.bpel.process.BpelVariables delegate)
	throws IllegalArgumentException
	{
		if(null == delegate)
			throw new IllegalArgumentException(strings[7]);
		this.delegate = delegate;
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
		else if(other instanceof BPELd)
		{
			final BPELd that = (BPELd)other;
			return this.delegate.equals(that.delegate);
		}
		else
			return false;
	}
	
	
	/**
	 * Returns the value at the given path of the named variable.
	 * Indexed components of the path are resolved one at a time against
	 * arrays and {@link List}s; an index of zero yields the number of
	 * elements, any other index is one-origin.  Paths without an
	 * indexed component are passed on to the delegate.
	 * 
	 * @param name
	 *        the name of a variable whose value is to be obtained.
	 * 
	 * @param path
	 *        the path to the value to be obtained from the variable;
	 *        must not be {@code null}.
	 * 
	 * @return the value of the specified variable or variable
	 *         component.
	 * 
	 * @throws BpelException
	 *         if a delegate call throws a {@link BpelException}, an
	 *         index cannot be parsed, or a requested index of a
	 *         {@code java.util.List} or array is out of bounds.
	 */
	public Object get(final String name, final String path)
	throws BpelException
	{
		if(LOG.isDebugEnabled())
		{
			LOG.debug(strings[10] + name);
			LOG.debug(strings[12] + path);
		}
		try	
		{
			Object value = null;
			final Matcher indexer = INDEX_PATTERN.matcher(path);
			if(indexer.matches())
			{
				value = this.lookupIndexed(name, indexer);
				LOG.debug(strings[11] + value);
				return value;
			}
			indexer.reset();
			if(indexer.find())
			{
				value = this.lookupIndexed(name, indexer);
				while(indexer.find())
				{
					// Each further indexed component is resolved against
					// the value found so far.
					final String referenceName = indexer.group(1);
					final int index = Integer.parseInt(indexer.group(2));
					final Object container =
						PropertyAccess.readPath(value, referenceName);
					// Pick out the indexed element from the list or array.
					try	{ value = getElement(container, index); }
					catch(final IndexOutOfBoundsException e)
					{
						throw new BpelException(
								strings[6] + referenceName + "[" + index
								+ "]", e);
					}
				}
				// Resolve any remaining part of the path against the
				// value found.
				if(!path.endsWith("]"))
				{
					final String referenceName =
						path.substring(path.lastIndexOf("]") + 2);
					value = PropertyAccess.readProperty(referenceName, value);
				}
			}
			else
			{
				// Paths without an indexed component go to the delegate.
				value = this.delegate.get(name, path);
			}
			LOG.debug(strings[11] + value);
			return value;
		}
		catch(final NumberFormatException e)
		{
			throw new BpelException(strings[4] + path, e);
		}
		catch(final IndexOutOfBoundsException e)
		{
			throw new BpelException(strings[6] + path, e);
		}
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() { return this.delegate.hashCode(); }
	
	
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
			LOG.debug(strings[5] + value);
		}
		try	
		{
			final Matcher indexer = INDEX_PATTERN.matcher(path);
			if(indexer.matches())
			{
				this.setIndexed(name, indexer, value);
				return;
			}
			indexer.reset();
			if(indexer.find())
			{
				Object container = lookupIndexed(name, indexer);
				final StringBuffer indexedReference = new StringBuffer();
				while(indexer.find())
				{
					// Each further indexed component is resolved against
					// the value found so far.
					final String referenceName = indexer.group(1);
					final int index = Integer.parseInt(indexer.group(2));
					final Object element =
						PropertyAccess.readPath(container, referenceName);
					// Pick out the indexed element from the list or array.
					indexedReference.append(referenceName)
						.append("[")
						.append(index)
						.append("]");
					try
					{
						// The last indexed component receives the value.
						if(path.endsWith(indexedReference.toString()))
						{
							this.setElement(element, index, value);
							break;
						}
						container = getElement(element, index);
					}
					catch(final IndexOutOfBoundsException e)
					{
						throw new BpelException(
								strings[6] + indexedReference, e);
					}
					indexedReference.append(".");
				}
				// Set any remaining part of the path on the value found.
				if(!path.endsWith("]"))
				{
					final String referenceName =
						path.substring(path.lastIndexOf("]") + 2);
					PropertyAccess.writeProperty(referenceName, container, value);
				}
			}
			else
			{
				// Paths without an indexed component go to the delegate.
				this.delegate.put(name, path, value);
			}
		}
		catch(final NumberFormatException e)
		{
			throw new BpelException(strings[4] + path, e);
		}
		catch(final IndexOutOfBoundsException e)
		{
			throw new BpelException(strings[6] + path, e);
		}
   }
	
	
	/**
	 * Obtains and returns the element indicated by the given
	 * (<i>one</i>-origin) index from the given non-nil array or
	 * {@link List}; an index of zero yields the number of elements.
	 * 
	 * @param container
	 *        a non-nil array or {@link List} of values about which a
	 *        single value should be located.
	 * 
	 * @param index
	 *        a one-origin index into the {@code container} whose
	 *        element should be obtained, or zero for its size.
	 * 
	 * @return an element obtained from the given array or {@code List},
	 *         or its number of elements.
	 * 
	 * @throws BpelException
	 *         if the {@code container} is nil or not an array
	 *         or a {@code List} instance.
	 * 
	 * @throws IndexOutOfBoundsException
	 *         if the specified index is outside the elements of the
	 *         given array or {@code List}.
	 */
	private Object getElement(final Object container, final int index)
	throws BpelException, IndexOutOfBoundsException
	{
		Object element = null;
		if(PropertyAccess.isUnset(container))
			throw new BpelException(strings[9]);
		else if(container.getClass().isArray())
		{
			final Object[] composite = (Object[])container;
			if(0 == index)
				element = new Integer(composite.length);
			else
				element = composite[index - 1];
		}
		else if(container instanceof List)
		{
			final List composite = (List)container;
			if(0 == index)
				element = new Integer(composite.size());
			else
				element = composite.get(index - 1);
		}
		else
			throw new BpelException(container.getClass() + strings[8]);
		return element;
	}
	
	private Object lookupIndexed(final String name, final Matcher indexer)
	throws BpelException, IndexOutOfBoundsException
	{
		final String referenceName = indexer.group(1);
		final int index = Integer.parseInt(indexer.group(2));
		final Object composite = this.delegate.get(name, referenceName);
		return getElement(composite, index);
	}
	
	
	/**
	 * Sets the given value as the new value for the element indicated
	 * by the given (<i>one</i>-origin) index in the given non-nil array
	 * or {@link List}.
	 * 
	 * @param container
	 *        a non-nil array or {@link List} of values about which a
	 *        single value should be replaced with the given value.
	 * 
	 * @param index
	 *        the index of an element in the array or {@code List} whose
	 *        existing value should be replaced with the given value.
	 * 
	 * @param value
	 *        some value which should be placed as an element in the
	 *        given array or {@code List}.
	 * 
	 * @throws BpelException
	 *         if the given array or {@code List} is nil
	 *         or not an array or a {@code List} instance.
	 * 
	 * @throws IndexOutOfBoundsException
	 *         if the specified index is outside the elements of the
	 *         given array or {@code List}.
	 */
	private void setElement(final Object container, final int index,
			final Object value)
	throws BpelException, IndexOutOfBoundsException
	{
		if(PropertyAccess.isUnset(container))
			throw new BpelException(strings[1]);
		else if(container.getClass().isArray())
		{
			final Object[] composite = (Object[])container;
			composite[index - 1] = value;
		}
		else if(container instanceof List)
		{
			final List composite = (List)container;
			composite.set((index - 1), value);
		}
		else
			throw new BpelException(container.getClass() + strings[0]);
	}
	
	
	private void setIndexed(final String name, final Matcher indexer,
			final Object value) throws BpelException,
			IndexOutOfBoundsException
	{
		final String referenceName = indexer.group(1);
		final int index = Integer.parseInt(indexer.group(2));
		final Object composite = this.delegate.get(name, referenceName);
		setElement(composite, index, value);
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
			chars[0] ^= 0x3c;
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
					key = 44;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 60;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
