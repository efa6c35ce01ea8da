package net.brivibex.ace.bpel.process;

import static net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute;
import static net.brivibex.ace.bpel.controller.ControllerAttributes.setAttribute;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import javax.servlet.ServletException;
import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipApplicationSessionEvent;
import javax.servlet.sip.SipApplicationSessionListener;
import javax.xml.parsers.FactoryConfigurationError;

import net.brivibex.ace.bpel.ProcessRunner;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.schema.BpelProcessTree;
import net.brivibex.ace.bpel.variables.VariableStore;
import net.brivibex.ace.bpel.variables.VariableStoreImpl;
import net.brivibex.ace.bpel.variables.AssignmentEvaluator;
import net.brivibex.ace.bpel.variables.BPELq;
import net.brivibex.ace.soof.api.SoofEventInterface;
import net.brivibex.asb.eventlet.EventletSession;
import net.brivibex.asb.eventlet.EventletSessionEvent;
import net.brivibex.asb.eventlet.EventletSessionListener;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class BpelProcess implements ProcessManager, EventletSessionListener, SipApplicationSessionListener 
{

	private static final Logger log;

	static 
	{	
		log = Logger.getLogger( (BpelProcess.classRef == null ) ? (classRef = classForName(decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u002e\u0026\u0018\u003b\u0075\u002d\u0027\u0059\u001a\u0060\u003b\u0038\u0027\u002a\u007f\u003d\u0031\u0004\u002b" )))) : BpelProcess.classRef);
	}
	
	public BpelProcess(String prefix) throws ServletException 
	{
		super();

		int flag = ProcessFlags.state;

		BpelProcessTree tree;
		
		try 
		{
			tree = loadTree(prefix + strings[ 26 ]);
			if ( tree == null )
			{
				log.error( strings[ 22 ] );
				throw new ServletException( strings[ 22 ] );
			}
			setAttribute( strings[ 10 ], tree );
		} 
		catch ( IOException e ) 
		{
			log.error( strings[ 22 ], e );
			throw new ServletException( strings[ 22 ], e );
		} 
		catch ( ClassNotFoundException e ) 
		{
			log.error( strings[ 22 ], e );
			throw new ServletException( strings[ 22 ], e );
		}

		try
		{
			Element domTree = tree.getDomTree();
			setAttribute( strings[ 24 ], domTree );
		}
		catch ( BpelException e ) 
		{
			log.error( strings[ 27 ], e );
			throw new ServletException( strings[ 27 ], e );
		}
		catch ( DOMException e ) 
		{
			log.error( strings[ 27 ], e );
			throw new ServletException( strings[ 27 ], e );
		}
		catch ( FactoryConfigurationError e ) 
		{
			log.error( strings[ 27 ], e );
			throw new ServletException( strings[ 27 ], e );
		}
		catch ( IllegalArgumentException e ) 
		{
			log.error( strings[ 27 ], e );
			throw new ServletException( strings[ 27 ], e );
		}
		
		
		AssignmentEvaluator set = createVariableSet();
		setAttribute( strings[ 25 ], set);
		
		VariableStore table = createTable();
		setAttribute( strings[ 28 ], table);
		
		setAttribute( strings[ 23 ], tree.getNamespaceContext());

		if ( flag != 0 )
		{
			OrchestrationException.flag = !OrchestrationException.flag;
		}
	}

	public ProcessRunner getTreeWalker( EventletSession session, SoofEventInterface event ) throws BpelException
	{
		int flag = ProcessFlags.state;

		if ( log.isDebugEnabled() )
		{
			log.debug( strings[ 0 ] + session + strings[ 1 ] + event + strings[ 7 ] );
			log.debug( strings[ 11 ] );
		}

		setMarker( true, session.getApplicationSession() );

		ProcessRunner walker;
		BpelProcessTree tree = (BpelProcessTree) getAttribute( strings[ 10 ] );

		ProcessContext state;

		if ( session.getAttribute( strings[ 12 ] ) == null )
		{
			if ( log.isDebugEnabled() )
				log.debug( strings[ 8 ] );
			
			state = newState();
			state.setAttribute( strings[ 2 ], Long.toString( System.currentTimeMillis() ) );

			if ( log.isDebugEnabled() )
				log.debug( strings[ 9 ] + state.getAttribute( strings[ 2 ] ) );

			try
			{
				BpelVariables variables = newVariables( tree.getVariables() );
				state.setAttribute( strings[ 3 ], variables );
								
				walker = newTreeWalker( state, tree );

				session.setAttribute( strings[ 12 ], state );
			}
			catch ( BpelException e )
			{
				session.setAttribute( strings[ 12 ], state );
				removeTreeWalker( session );
				throw e;
			}
		}
		else
		{
			if ( log.isDebugEnabled() )
				log.debug( strings[ 6 ] );

			state = (ProcessContext) session.getAttribute( strings[ 12 ] );

			if ( log.isDebugEnabled() )
				log.debug( strings[ 5 ] + state.getAttribute( strings[ 2 ] ) );

			walker = newTreeWalker( state, tree );
		}

		state.sendEvent( event );

		if ( log.isDebugEnabled() )
			log.debug( strings[ 0 ] + session + strings[ 1 ] + event + strings[ 4 ] );

		if ( OrchestrationException.flag )
		{
			flag++;
			ProcessFlags.state = flag;
		}

		return walker;
	}

	public void storeTreeWalker( ProcessRunner walker, EventletSession session )
	{
		if ( log.isDebugEnabled() )
		{
			log.debug( strings[ 31 ] + walker + strings[ 1 ] + session + ")" );
			log.debug( strings[ 11 ] );
		}
		setMarker( true, session.getApplicationSession() );
		session.setAttribute( strings[ 12 ], walker.getProcess() );
	}

	public void removeTreeWalker( EventletSession session )
	{
		if ( log.isDebugEnabled() )
			log.debug( strings[ 35 ] + session );

		if ( session.getAttribute( strings[ 12 ] ) == null )
		{
			if ( log.isDebugEnabled() )
				log.debug( strings[ 32 ] );
			return;
		}

		session.removeAttribute( strings[ 12 ] );

		try
		{
			SipApplicationSession applicationSession = session.getApplicationSession();
			session.invalidate();
			applicationSession.invalidate();

			if ( log.isDebugEnabled() )
				log.debug( strings[ 33 ] );
		}
		catch ( IllegalStateException e )
		{
			if ( log.isDebugEnabled() )
				log.debug( strings[ 34 ], e );
		}
	}

	public void sessionCreated( EventletSessionEvent sessionEvent )
	{
		if ( log.isDebugEnabled() )
			log.debug( strings[ 29 ] + sessionEvent.getSession() );
	}

	public void sessionCreated( SipApplicationSessionEvent sessionEvent )
	{
		if ( log.isDebugEnabled() )
			log.debug( strings[ 38 ] + sessionEvent.getApplicationSession() );
	}

	public void sessionDestroyed( EventletSessionEvent sessionEvent )
	{
		if ( log.isDebugEnabled() )
			log.debug( strings[ 40 ] + sessionEvent.getSession() );
	}

	public void sessionDestroyed( SipApplicationSessionEvent sessionEvent )
	{
		if ( log.isDebugEnabled() )
			log.debug( strings[ 39 ] + sessionEvent.getApplicationSession() );
	}

	public void sessionReadyToInvalidate( SipApplicationSessionEvent sessionEvent )
	{
	}

	// Sessions created less than 61 seconds ago are extended; unmarked sessions (idle since
	// the last expiry) are invalidated, marked ones are unmarked and extended.
	public void sessionExpired( SipApplicationSessionEvent sessionEvent )
	{
		SipApplicationSession applicationSession = sessionEvent.getApplicationSession();

		int defaultTimeout = (Integer) getAttribute( strings[ 21 ] );
		long now = System.currentTimeMillis();

		if ( log.isDebugEnabled() )
		{
			log.debug( strings[ 13 ] + sessionEvent );
			log.debug( strings[ 14 ] + (now - applicationSession.getCreationTime()) );
		}

		if (System.currentTimeMillis() < applicationSession.getCreationTime() + 61 * 1000) 
		{
			int val = applicationSession.setExpires(defaultTimeout);
			if (log.isDebugEnabled()) 
			{
				log.debug(strings[ 18 ]);
				log.debug(strings[ 20 ] + defaultTimeout + strings[ 17 ] + sessionEvent);
				log.debug(strings[ 16 ] + val + strings[ 19 ]);
			}
			return;
		}

		if (!hasMarker(applicationSession)) 
		{
			applicationSession.invalidate();
			if (!log.isDebugEnabled()) 
			{
				return;
			}
			log.debug(strings[ 15 ] + sessionEvent);
			if (ProcessFlags.state == 0)
			{
				return;
			}
		} 

		setMarker(false, applicationSession);
		int val = applicationSession.setExpires(defaultTimeout);
		if (log.isDebugEnabled()) 
		{
			log.debug(strings[ 20 ] + defaultTimeout + strings[ 17 ] + sessionEvent);
			log.debug(strings[ 16 ] + val + strings[ 19 ]);
		}
	}

	protected InputStream openResource( String file )
	{
		return this.getClass().getResourceAsStream( "/" + file );
	}

	AssignmentEvaluator createVariableSet()
	{
		return new BPELq();
	}

	ProcessContext newState()
	{
		return new ProcessContextImpl();
	}

	ProcessRunner newTreeWalker( ProcessContext state, BpelProcessTree tree )
	{
		return new net.brivibex.ace.bpel.ProcessRunnerImpl( state, tree );
	}
	
	VariableStore createTable()
	{
		return new VariableStoreImpl();
	}

	BpelVariables newVariables( net.brivibex.ace.bpel.schema.BPELab variableDefinitions ) throws BpelException
	{
		return new BPELj( variableDefinitions );
	}

	BpelProcessTree loadTree( String name ) throws IOException, ClassNotFoundException
	{
		ObjectInputStream is = new ObjectInputStream( new BufferedInputStream( openResource( name ) ) );
		Object object = is.readObject();
		is.close();

		if ( log.isInfoEnabled() )
			log.info( strings[ 36 ] + name + strings[ 37 ] );

		return (BpelProcessTree) object;
	}

	private synchronized boolean hasMarker( SipApplicationSession session )
	{
		if ( session.getAttribute( strings[ 30 ] ) == null )
			return false;
		return true;
	}

	private synchronized void setMarker( boolean b, SipApplicationSession session )
	{
		if ( b )
		{
			session.setAttribute( strings[ 30 ], strings[ 30 ] );
			if ( ProcessFlags.state == 0 )
			{
				return;
			}
		}
		session.removeAttribute( strings[ 30 ] );
	}
	
	static Class classRef;
	static Class classForName( String className ) 
	{
		try 
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
	
private static String[] strings;
	
	private static char[] toChars(String text ) 
	{
		char[] result = text.toCharArray();
		if ( result.length < 2 )	
		{
	        result[0] = (char)(result[0] ^ 0x77);
		}
		return result;
	}
	
	private static String decode( char[] data ) 
	{
		char[] result = data;
		for (int i = 0, length = data.length; i < length; i++) 
		{
			switch (i % 5) 
			{
				case 0:
					result[i] = (char) (result[i] ^ 0x58);
					break;
				case 1:
					result[i] = (char) (result[i] ^ 0x10);
					break;
				case 2:
					result[i] = (char) (result[i] ^ 0x5e);
					break;
				case 3:
					result[i] = (char) (result[i] ^ 0x54);
					break;
				default:
					result[i] = (char) (result[i] ^ 0x77);
			}
		}
		return new String(result).intern();
	}
	
	static
	{	
		strings = new String[] 
		{
			decode( toChars( "\u003f\u0075\u002a\u0000\u0005\u003d\u0075\u0009\u0035\u001b\u0033\u0075\u002c\u007c" ) ),
			decode( toChars( "\u0074\u0030" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u002e\u0026\u0018\u003b\u0075\u002d\u0027\u0059\u003b\u0062\u003b\u0035\u0003\u003d\u0074" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u002e\u0026\u0018\u003b\u0075\u002d\u0027\u0059\u002e\u0071\u002c\u003d\u0016\u003a\u007c\u003b\u0027" ) ),
			decode( toChars( "\u0071\u0030\u002c\u0031\u0003\u002d\u0062\u0030\u003d\u0019\u003f" ) ),
			decode( toChars( "\n\u0075\u002d\u0021\u001a\u0031\u007e\u0039\u0074\u0007\u002a\u007f\u003d\u0031\u0004\u002b\u0030\u0037\u003a\u0004\u002c\u0071\u0030\u0037\u0012\u0078\u0073\u002c\u0031\u0016\u002c\u0075\u003a\u0074\u0016\u002c\u0030" ) ),
			decode( toChars( "\u0008\u0062\u0031\u0037\u0012\u002b\u0063\u007e\u003d\u0019\u002b\u0064\u003f\u003a\u0014\u003d\u0030\u0038\u003b\u0002\u0036\u0074\u007e\u003d\u0019\u0078\u0063\u003b\u0027\u0004\u0031\u007f\u0030" ) ),
			decode( toChars( "\u0071\u0030\u003d\u0035\u001b\u0034\u0075\u003a" ) ),
			decode( toChars( "\u0016\u007f\u007e\u0024\u0005\u0037\u0073\u003b\u0027\u0004\u0078\u0079\u0030\u0027\u0003\u0039\u007e\u003d\u0031\u0057\u0031\u007e\u007e\u0027\u0012\u002b\u0063\u0037\u003b\u0019\u0074\u0030\u003d\u0026\u0012\u0039\u0064\u0037\u003a\u0010\u0078\u007f\u0030\u0031" ) ),
			decode( toChars( "\u001b\u0062\u003b\u0035\u0003\u003d\u0074\u007e\u0024\u0005\u0037\u0073\u003b\u0027\u0004\u0078\u0079\u0030\u0027\u0003\u0039\u007e\u003d\u0031\u0057\u0039\u0064\u007e" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u002e\u0026\u0018\u003b\u0075\u002d\u0027\u0023\u002a\u0075\u003b" ) ),
			decode( toChars( "\u0015\u0071\u002c\u003f\u001e\u0036\u0077\u007e\u0035\u0007\u0028\u007c\u0037\u0037\u0016\u002c\u0079\u0031\u003a\u0057\u002b\u0075\u002d\u0027\u001e\u0037\u007e" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u001c\u0004\u0032\u0014\u004f\u000e\u0006\u0038\u001b\u0055\r\u0007\u0028\u001b\u005f\u0010\u0000\u0032\u0000\u0044" ) ),
			decode( toChars( "\u0019\u0060\u002e\u0038\u001e\u003b\u0071\u002a\u003d\u0018\u0036\u0030\u002d\u0031\u0004\u002b\u0079\u0031\u003a\u0057\u003d\u0068\u002e\u003d\u0005\u003d\u0074\u0064\u0074" ) ),
			decode( toChars( "\u0019\u0060\u002e\u0038\u001e\u003b\u0071\u002a\u003d\u0018\u0036\u0030\u002d\u0031\u0004\u002b\u0079\u0031\u003a\u0057\u0039\u0077\u003b\u0074\u005f\u0035\u0063\u0077\u006e\u0057" ) ),
			decode( toChars( "\u0011\u007e\u0028\u0035\u001b\u0031\u0074\u003f\u0020\u0012\u003c\u0030\u003f\u0024\u0007\u0034\u0079\u003d\u0035\u0003\u0031\u007f\u0030\u0074\u0004\u003d\u0063\u002d\u003d\u0018\u0036\u002a\u007e" ) ),
			decode( toChars( "\u001b\u007f\u0030\u0020\u0016\u0031\u007e\u003b\u0026\u0057\u003f\u0062\u003f\u003a\u0003\u003d\u0074\u007e" ) ),
			decode( toChars( "\u0078\u007d\u0037\u003a\u0002\u002c\u0075\u002d\u0074\u0011\u0037\u0062\u007e" ) ),
			decode( toChars( "\u0019\u0060\u002e\u0038\u001e\u003b\u0071\u002a\u003d\u0018\u0036\u0030\u002d\u0031\u0004\u002b\u0079\u0031\u003a\u0057\u0021\u007f\u002b\u003a\u0010\u003d\u0062\u007e\u0020\u001f\u0039\u007e\u007e\u0062\u0046\u0078\u0063\u003b\u0037\u0018\u0036\u0074\u002d\u0078\u0057\u003d\u0068\u002a\u0031\u0019\u003c\u0079\u0030\u0033" ) ),
			decode( toChars( "\u0078\u007d\u0037\u003a\u0002\u002c\u0075\u002d" ) ),
			decode( toChars( "\u001d\u0068\u002a\u0031\u0019\u003c\u0079\u0030\u0033\u0057\u0039\u0060\u002e\u0038\u001e\u003b\u0071\u002a\u003d\u0018\u0036\u0030\u002d\u0031\u0004\u002b\u0079\u0031\u003a\u0057\u003a\u0069\u007e" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u002a\u003d\u001a\u003d\u007f\u002b\u0020" ) ),
			decode( toChars( "\u001b\u0071\u0030\u003a\u0018\u002c\u0030\u0032\u003b\u0016\u003c\u0030\u002a\u003c\u0012\u0078\u0073\u0031\u0039\u0007\u0031\u007c\u003b\u0030\u0057\u001a\u0040\u001b\u0018\u0057\u0028\u0062\u0031\u0037\u0012\u002b\u0063" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u0030\u0035\u001a\u003d\u0063\u002e\u0035\u0014\u003d\u0053\u0031\u003a\u0003\u003d\u0068\u002a" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u003a\u003b\u001a\u000c\u0062\u003b\u0031" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u003f\u0027\u0004\u0031\u0077\u0030\u0039\u0012\u0036\u0064" ) ),
			decode( toChars( "\u002c\u0062\u003b\u0031\u0059\u003c\u0071\u002a" ) ),
			decode( toChars( "\u001b\u0071\u0030\u003a\u0018\u002c\u0030\u003c\u0021\u001e\u0034\u0074\u007e\u0020\u001f\u003d\u0030\u001a\u001b\u003a\u0078\u0064\u002c\u0031\u0012\u0078\u007f\u0038\u0074\u0003\u0030\u0075\u007e\u0016\u0027\u001d\\\u007e\u0024\u0005\u0037\u0073\u003b\u0027\u0004" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u003d\u003b\u0019\u002c\u0075\u0026\u0020\u0025\u003d\u0077\u0037\u0027\u0003\u002a\u0069" ) ),
			decode( toChars( "\u001d\u0066\u003b\u003a\u0003\u0034\u0075\u002a\u0074\u0004\u003d\u0063\u002d\u003d\u0018\u0036\u0030\u003d\u0026\u0012\u0039\u0064\u003b\u0030\u004d\u0078" ) ),
			decode( toChars( "\u0036\u0075\u002a\u007a\u0015\u002a\u0079\u0028\u003d\u0015\u003d\u0068\u0070\u0035\u0014\u003d\u003e\u003c\u0024\u0012\u0034\u003e\u001a\u001d\u0025\u000c\u0049\u0001\u0012\u003b\u0019\u0057" ) ),
			decode( toChars( "\u002b\u0064\u0031\u0026\u0012\u000c\u0062\u003b\u0031\u0020\u0039\u007c\u0035\u0031\u0005\u0070" ) ),
			decode( toChars( "\u0016\u007f\u007e\u0024\u0005\u0037\u0073\u003b\u0027\u0004\u0078\u0079\u0030\u0027\u0003\u0039\u007e\u003d\u0031\u0057\u0031\u007e\u007e\u0027\u0012\u002b\u0063\u0037\u003b\u0019\u0074\u0030\u0030\u003b\u0003\u0030\u0079\u0030\u0033\u0057\u002c\u007f\u007e\u0026\u0012\u0035\u007f\u0028\u0031" ) ),
			decode( toChars( "\u0008\u0062\u0031\u0037\u0012\u002b\u0063\u007e\u0027\u0012\u002b\u0063\u0037\u003b\u0019\u002b\u0030\u0037\u003a\u0001\u0039\u007c\u0037\u0030\u0016\u002c\u0075\u003a" ) ),
			decode( toChars( "\u000b\u0075\u002d\u0027\u001e\u0037\u007e\u007e\u0035\u001b\u002a\u0075\u003f\u0030\u000e\u0078\u0079\u0030\"\u0016\u0034\u0079\u003a\u0035\u0003\u003d\u0074" ) ),
			decode( toChars( "\n\u0075\u0033\u003b\u0001\u0031\u007e\u0039\u0074\u0007\u002a\u007f\u003d\u0031\u0004\u002b\u0030\u0037\u003a\u0004\u002c\u0071\u0030\u0037\u0012\u0078\u0076\u002c\u003b\u001a\u0078\u0063\u003b\u0027\u0004\u0031\u007f\u0030\u0074" ) ),
			decode( toChars( "\u0014\u007f\u003f\u0030\u0012\u003c\u0030\u001c\u0004\u0032\u0014\u0030\u002e\u0026\u0018\u003b\u0075\u002d\u0027\u0057\u002c\u0062\u003b\u0031\u0057\u003e\u0062\u0031\u0039\u0057\u0003" ) ),
			decode( toChars( "\u0072" ) ),
			decode( toChars( "\u000b\u0059\u000e\u0074\u0016\u0028\u0060\u0032\u003d\u0014\u0039\u0064\u0037\u003b\u0019\u0078\u0063\u003b\u0027\u0004\u0031\u007f\u0030\u0074\u0014\u002a\u0075\u003f\u0020\u0012\u003c\u002a\u007e" ) ),
			decode( toChars( "\u000b\u0059\u000e\u0074\u0016\u0028\u0060\u0032\u003d\u0014\u0039\u0064\u0037\u003b\u0019\u0078\u0063\u003b\u0027\u0004\u0031\u007f\u0030\u0074\u0013\u003d\u0063\u002a\u0026\u0018\u0021\u0075\u003a\u006e\u0057" ) ),
			decode( toChars( "\u001d\u0066\u003b\u003a\u0003\u0034\u0075\u002a\u0074\u0004\u003d\u0063\u002d\u003d\u0018\u0036\u0030\u003a\u0031\u0004\u002c\u0062\u0031\u002d\u0012\u003c\u002a\u007e" ) )
		};
	}
}
