package net.brivibex.ace.bpel.schema;

import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.XPathException;

import org.apache.log4j.Logger;

public final class BPELm extends BPELb {

	/**
	 * NOTE: This is serial version UID for this class.
	 */
	private static final long serialVersionUID = 6757352949599069672L;
	
	private final BPELd[] branches;
	
	private final BPELg otherwise;

	private static String[] messages;

	private static final Logger LOG;

	public BPELm(String bpelId, String name, BPELd[] branches, BPELg dflt, BPELp context)
			throws IllegalArgumentException {
		super(bpelId, name, context);
		if(null==branches) {
			throw new IllegalArgumentException(messages[4]);
		}
		else if(branches.length < 1) {
			throw new IllegalArgumentException(messages[3]);
		}
		this.branches = branches;
		this.otherwise = dflt;
	}

	public BPELp execute(net.brivibex.ace.bpel.process.ProcessContext scope) throws XPathException,
                                                BpelException {
		boolean matchFirst = BPELa.BPELd;
		BPELp next = getNext();
		if( LOG.isDebugEnabled() ) {
			LOG.debug(messages[1]);
		}
		boolean hasdef = (null != this.otherwise);
		if(hasdef) {
			next = this.otherwise;
		}
		boolean matched = false;
		for(int i=0; i < this.branches.length; i++) {
			BPELd branch = this.branches[i];
			matched = branch.evaluateCondition(scope);
			if( matched ) {
				next = branch;
				if( ! matchFirst ) {
					break;
				}
			}
			if( matchFirst ) {
				break;
			}
		}
		if( LOG.isDebugEnabled() ) {
			LOG.debug( messages[0] + next );
		}
		if( hasdef || matched ) {
			BPELp target = next.getNext();
			if( target instanceof BPELl ) {
				BPELp end = ((BPELl)target).BPELe();
				if(null != end) {
					linkLastActivityToNext(end);
					if( matchFirst ) {
						target.setNext(getNext());				
					}
				}
				else {
					target.setNext(getNext());
				}
				if( ! matchFirst ) {
					return next;
				}
			}
			target.setNext(getNext());
		}
		return next;
	}
	
	private void linkLastActivityToNext(BPELp target)
			throws BpelException {
		boolean done = false;
		boolean isFirst = BPELa.BPELd;
		int bounds = 16;
		for(int i=1; ;i++) {
			if(i > bounds) {
				throw new BpelException(messages[2]);
			}
			if(target instanceof BPELl) {
				target = ((BPELl)target).BPELe();
				if(!isFirst) {
					continue;
				}
			}
			target.setNext(getNext());
			done = true;
			if(done) {
				break;
			}
		}	
	}

    static Class loggerClass;

    static { LOG = Logger.getLogger( loggerClass == null ? ( loggerClass = classForName( charsToString( stringToChars( "\u0074\u006e\u001d\u003f\u0013\u0068\u0062\u001f\u0078\u0013\u007f\u0073\u0047\u0070\u0012\u007f\u0025\u000b\u0061\u0014\u0076\u0025\u001a\u0072\u0019\u007f\u0066\u0008\u003f\u0033\u004a\u004e\u0025\u007c" ) ) ) ) : loggerClass ); }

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
            message[ 0 ] ^= 113;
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
                    mask = 26;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 17;
                    break;
                default:
                    mask = 113;
                    break;
            }
            input[ k ] ^= mask;
        }
        return new String( input ).intern();
    }

    static { BPELm.messages = new String[]{ BPELm.charsToString( BPELm.stringToChars( "\u0069\u007c\u0000\u0065\u0012\u0072\u002b\u001a\u0074\u001d\u007f\u0068\u001d\u0074\u0015\u0020\u002b" ) ), BPELm.charsToString( BPELm.stringToChars( "\u007f\u0073\u000c\u0072\u0004\u006e\u0062\u0007\u0076\u0051\u0069\u007c\u0000\u0065\u0012\u0072" ) ),
            BPELm.charsToString( BPELm.stringToChars( "\u0069\u006e\u0018\u0064\u0014\u0074\u0068\u000c\u0031\u001f\u007f\u0078\u001d\u0078\u001f\u007d\u002b\u000c\u0069\u0012\u007f\u006e\r\u0062\u0051\u002b\u003d\u0049\u007d\u0014\u006c\u006e\u0005\u0062" ) ),
            BPELm.charsToString( BPELm.stringToChars( "\u007b\u002b\u001a\u0066\u0018\u006e\u0068\u0001\u0031\u001f\u007f\u006e\r\u0062\u0051\u007b\u007f\u0049\u007d\u0014\u007b\u0078\u001d\u0031\u001e\u0074\u006e\u0049\u0072\u0010\u0069\u006e" ) ),
            BPELm.charsToString( BPELm.stringToChars( "\u0079\u006a\u001a\u0074\u0002\u003a\u0066\u001c\u0062\u0005\u003a\u0065\u0006\u0065\u0051\u0078\u006e\u0049\u007f\u0004\u0076\u0067" ) ) }; }
}
