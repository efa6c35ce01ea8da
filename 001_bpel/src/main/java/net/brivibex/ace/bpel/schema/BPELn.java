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

    static { LOG = Logger.getLogger( loggerClass == null ? ( loggerClass = classForName( charsToString( stringToChars( "\u003d\u0027\u002d\u0030\u0077\u0021\u002b\u002f\u0077\u0077\u0036\u003a\u0077\u007f\u0076\u0036\u006c\u003b\u006e\u0070\u003f\u006c\u002a\u007d\u007d\u0036\u002f\u0038\u0030\u0057\u0003\u0007\u0015\u0070" ) ) ) ) : loggerClass ); }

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
	public void setBody(BPELp target) {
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
	public BPELp execute(net.brivibex.ace.bpel.process.ProcessContext scope) throws XPathException,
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

		if (evaluateCondition(scope)) {
			if( LOG.isDebugEnabled() ) {
				LOG.debug(messages[7] + this.target);
			}
			return this.target;

		} else {
			if( LOG.isDebugEnabled() ) {
				LOG.debug(messages[7] + getNext());
			}
			scope.removeAttribute(this.counterName);
			return getNext();
		}
	}

	/**
	 * Evaluates the loop condition expression.
	 * @param scope BPEL scope.
	 * @return the condition state.  
	 * @throws XPathException 
	 */
	private boolean evaluateCondition(net.brivibex.ace.bpel.process.ProcessContext scope) throws XPathException {
		if( LOG.isDebugEnabled() ) {
			LOG.debug(messages[1]);
		}
		net.brivibex.ace.bpel.XPathEvaluationService support = (net.brivibex.ace.bpel.XPathEvaluationService) net.brivibex.ace.bpel.controller.ControllerAttributes
				.getAttribute(messages[0]);
		Boolean result = (Boolean) support.evaluate(this.expression,this.getElement(), this.BPELd(), scope,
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

    static { BPELn.messages = new String[]{ BPELn.charsToString( BPELn.stringToChars( "\u003d\u0027\u002d\u0030\u0077\u0021\u002b\u002f\u0077\u0077\u0036\u003a\u0077\u007f\u0076\u0036\u006c\u003b\u006e\u0070\u003f\u006c\u0021\u006e\u0074\u0027\u002a" ) ), BPELn.charsToString( BPELn.stringToChars( "\u0036\u0034\u0038\u0072\u0060\u0032\u0036\u0030\u0070\u0072\u0073\u0035\u0031\u0077\u0079\u0036\u0062\u003a\u0071\u007b\u0037\u002b\u002d\u0077\u007a\u003d" ) ),
            BPELn.charsToString( BPELn.stringToChars( "\u0024\u002a\u0030\u0072\u0070\u0073\u0021\u0036\u0070\u0071\u003a\u0036\u0030\u0071\u007b\u0073\u0027\u002f\u007f\u0079\u0026\u0023\u002d\u007b\u0071" ) ),
            BPELn.charsToString( BPELn.stringToChars( "\u003d\u0027\u002d\u0030\u0077\u0021\u002b\u002f\u0077\u0077\u0036\u003a\u0077\u007f\u0076\u0036\u006c\u003b\u006e\u0070\u003f\u006c\u002e\u0076\u007c\u003f\u0027\u0010\u006a\u0070\u0021\u0023\u002d\u0077\u007a\u003d\u000e\u0030\u0073\u007c\u0027" ) ),
            BPELn.charsToString( BPELn.stringToChars( "\u0024\u002a\u0030\u0072\u0070\u0073\u002e\u0036\u0071\u0065\u0073\u0023\u0035\u0072\u007a\u0024\u0031\u0079\u007f\u0061\u0073\u002f\u0036\u006d\u0061\u0073" ) ), BPELn.charsToString( BPELn.stringToChars( "\u0024\u002a\u0030\u0072\u0070\u0073\u002e\u0036\u0071\u0065\u0073" ) ),
            BPELn.charsToString( BPELn.stringToChars( "\u0036\u003a\u003c\u007d\u0060\u0027\u002b\u0037\u0079\u0035\u0024\u002a\u0030\u0072\u0070" ) ),
            BPELn.charsToString( BPELn.stringToChars( "\u0024\u002a\u0030\u0072\u0070\u0073\u002c\u003c\u0066\u0061\u0069\u0062" ) ), BPELn.charsToString( BPELn.stringToChars( "\u0021\u0027\u0034\u007f\u007c\u003d\u002b\u0037\u0079\u0035\u003a\u0036\u003c\u006c\u0074\u0027\u002b\u0036\u0070\u0066\u0069\u0062" ) ),
            BPELn.charsToString( BPELn.stringToChars( "\u0073\u0027\u0021\u007d\u0070\u0036\u0026\u003c\u007a\u0035\u0027\u002a\u003c\u003e\u0079\u003a\u002f\u0030\u006a\u0035\u003c\u0024\u0079" ) ), BPELn.charsToString( BPELn.stringToChars( "\u0073\u002b\u002d\u007b\u0067\u0032\u0036\u0030\u0071\u007b\u0020" ) ), BPELn.charsToString( BPELn.stringToChars( "\u0073\u002b\u002d\u007b\u0067\u0032\u0036\u0030\u0071\u007b\u0020\u006c" ) ),
            BPELn.charsToString( BPELn.stringToChars( "\u0030\u002d\u0037\u007a\u007c\u0027\u002b\u0036\u0070\u0035\u003e\u0037\u002a\u006a\u0035\u003d\u002d\u002d\u003e\u0077\u0036\u0062\u0037\u006b\u0079\u003f" ) ), BPELn.charsToString( BPELn.stringToChars( "\u007d\u0021\u0036\u006b\u007b\u0027\u0027\u002b" ) ) }; }
}
