package net.brivibex.ace.bpel.schema;

import javax.xml.xpath.XPathConstants;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.XPathException;

import org.apache.log4j.Logger;

public class BPELn extends BPELb {
	
	private static String[] messages;

	private static final Logger LOG;
	
	/**
	 * NOTE: This is serial version UID for this class.
	 */
	private static final long serialVersionUID = 3289775821905432617L;

	private BPELp target = null;

	private final String expression;

	private final String counterName;

    static Class loggerClass;

    static { LOG = Logger.getLogger( loggerClass == null ? ( loggerClass = classForName( charsToString( stringToChars( "" ) ) ) ) : loggerClass ); }

	public BPELn(String bpelId, String name, String expression, BPELp context) {
		super(bpelId, name, context);
		if (null == expression) {
			throw new IllegalArgumentException(messages[12]);
		}
		this.expression = expression;
		this.counterName = name + messages[13];
	}

	/**
	 * Connects the target activity to this loop activity.
	 * 
	 * @param target target activity of the loop.
	 */
	public void BPELb(BPELp target) {
		this.target = target;		
	}

	/**
	 * Executes one iteration of the loop. On the first execution the counter
	 * is set from the maximum number of loops read from the controller
	 * registry; after each loop the counter (stored in the scope under
	 * counterName) is decremented.
	 * 
	 * @param scope
	 *            BPEL scope.
	 * @throws BpelException
	 *             Bpel exception.
	 * @throws XPathException 
	 */
	public BPELp BPELa(net.brivibex.ace.bpel.process.ProcessContext scope) throws XPathException,
                                                BpelException {
		if( LOG.isDebugEnabled() ) {
			LOG.debug(messages[6]);
		}
		Integer counter;
		boolean initialize = true;
		if (scope.hasAttribute(this.counterName)) {
			counter = (Integer) scope.getAttribute(this.counterName);
			if( LOG.isDebugEnabled() ) {
				LOG.debug(messages[8] + counter);
			}
			if (counter <= 0) {
				scope.removeAttribute(this.counterName);
				Integer maxCounter = (Integer) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(messages[3]);
				throw new BpelException(messages[5] + BPELc()
						+ messages[9] + maxCounter + messages[11]);
			}
			counter--;
			scope.setAttribute(this.counterName, counter);
			initialize = BPELa.BPELd;
		}
		if (initialize) {
			counter = (Integer) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(messages[3]);
			scope.setAttribute(this.counterName, counter - 1);
			if( LOG.isDebugEnabled() ) {
				LOG.debug(messages[4] + counter + messages[10]);
			}
		}

		if (BPELb(scope)) {
			if( LOG.isDebugEnabled() ) {
				LOG.debug(messages[7] + this.target);
			}
			return this.target;

		} else {
			if( LOG.isDebugEnabled() ) {
				LOG.debug(messages[7] + BPELa());
			}
			scope.removeAttribute(this.counterName);
			return BPELa();
		}
	}

	/**
	 * Evaluates the loop condition expression.
	 * @param scope BPEL scope.
	 * @return the condition state.  
	 * @throws XPathException 
	 */
	private boolean BPELb(net.brivibex.ace.bpel.process.ProcessContext scope) throws XPathException {
		if( LOG.isDebugEnabled() ) {
			LOG.debug(messages[1]);
		}
		net.brivibex.ace.bpel.BPELk support = (net.brivibex.ace.bpel.BPELk) net.brivibex.ace.bpel.controller.ControllerAttributes
				.getAttribute(messages[0]);
		Boolean result = (Boolean) support.BPELa(this.expression,this.BPELf(), this.BPELd(), scope,
				XPathConstants.BOOLEAN);
		if( LOG.isDebugEnabled() ) {
			LOG.debug(messages[2]);
		}
		return result.booleanValue();
	}

    static Class classForName( final String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch( final ClassNotFoundException e )
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( e );
        }
    }

    private static char[] stringToChars( final String input )
    {
        final char[] message = input.toCharArray();
        if( message.length < 2 )
        {
            message[ 0 ] ^= 21;
        }
        return message;
    }

    private static String charsToString( final char[] input )
    {
        for( int k = 0, length = input.length; k < length; k++ )
        {
            int mask;
            switch( k % 5 )
            {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 30;
                    break;
                default:
                    mask = 21;
                    break;
            }
            input[ k ] ^= mask;
        }
        return new String( input ).intern();
    }

    static { BPELn.messages = new String[]{ BPELn.charsToString( BPELn.stringToChars( "" ) ), BPELn.charsToString( BPELn.stringToChars( "" ) ),
            BPELn.charsToString( BPELn.stringToChars( "" ) ),
            BPELn.charsToString( BPELn.stringToChars( "" ) ),
            BPELn.charsToString( BPELn.stringToChars( "" ) ), BPELn.charsToString( BPELn.stringToChars( "" ) ),
            BPELn.charsToString( BPELn.stringToChars( "" ) ),
            BPELn.charsToString( BPELn.stringToChars( "" ) ), BPELn.charsToString( BPELn.stringToChars( "" ) ),
            BPELn.charsToString( BPELn.stringToChars( "" ) ), BPELn.charsToString( BPELn.stringToChars( "" ) ), BPELn.charsToString( BPELn.stringToChars( "" ) ),
            BPELn.charsToString( BPELn.stringToChars( "" ) ), BPELn.charsToString( BPELn.stringToChars( "" ) ) }; }
}
