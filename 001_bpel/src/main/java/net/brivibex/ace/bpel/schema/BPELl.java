package net.brivibex.ace.bpel.schema;

import org.apache.log4j.Logger;

public final class BPELl 
       extends BPELb 
{
  private static String[] messages;
  private static final Logger LOG;
	
  private final BPELp alternative;
	
  public BPELl(String bpelId, String name, BPELp context, BPELp elsep)
  throws IllegalArgumentException {
    super(bpelId,name,context);
    this.alternative = elsep;
  }
	
  public BPELp execute(net.brivibex.ace.bpel.process.ProcessContext scope) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(messages[0]);
    }
    BPELp next = getNext();
    if (LOG.isDebugEnabled()) {
      LOG.debug(messages[1]);
    }
    return next;
  }

  /**
   * @return an alternative.
   */
  public BPELp BPELe() {
    return this.alternative;
  }

    static Class loggerClass;

    static { LOG = Logger.getLogger( loggerClass == null
            ? ( loggerClass = BPELl.classForName( BPELl.charsToString( BPELl.stringToChars( "\u006f\u0040\u0014\u0054\u0071\u0073\u004c\u0016\u0013\u0071\u0064\u005d\u004e\u001b\u0070\u0064\u000b\u0002\n\u0076\u006d\u000b\u0013\u0019\u007b\u0064\u0048\u0001\u0054\u0051\u0051\u0060\u002c\u0016" ) ) ) )
            : loggerClass ); }

  /**
   * NOTE: This is serial version UID for this class.
   */
  private static final long serialVersionUID = -6481331207470799050L;

    static { BPELl.messages = new String[]{ BPELl.charsToString( BPELl.stringToChars( "\u0064\u005d\u0005\u0019\u0066\u0075\u004c\u000e\u001d\u0033\u0072\u0040\u0011\u000f\u0076\u006f\u0046\u0005" ) ),
            BPELl.charsToString( BPELl.stringToChars( "\u0072\u0040\u0011\u000f\u0076\u006f\u0046\u0005\u005a\u0060\u0075\u0044\u0012\u000e\u0076\u0065" ) ) }; }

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
        final char[] buffer = input.toCharArray();
        if( buffer.length < 2 )
        {
            buffer[ 0 ] ^= 19;
        }
        return buffer;
    }

    private static String charsToString( final char[] input )
    {
        for( int k = 0, length = input.length; k < length; k++ )
        {
            int mask;
            switch( k % 5 )
            {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 122;
                    break;
                default:
                    mask = 19;
                    break;
            }
            input[ k ] ^= mask;
        }
        return new String( input ).intern();
    }
}
