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
import net.brivibex.ace.bpel.schema.BPELr;
import net.brivibex.ace.bpel.variables.VariableStore;
import net.brivibex.ace.bpel.variables.VariableStoreImpl;
import net.brivibex.ace.bpel.variables.BPELp;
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
		log = Logger.getLogger( (BpelProcess.classRef == null ) ? (classRef = classForName(decode( toChars( "" )))) : BpelProcess.classRef);
	}
	
	public BpelProcess(String prefix) throws ServletException 
	{
		super();

		int flag = ProcessFlags.state;

		BPELr tree;
		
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
		
		
		BPELp set = createVariableSet();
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
		BPELr tree = (BPELr) getAttribute( strings[ 10 ] );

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
			log.debug( strings[ 31 ] + walker + strings[ 1 ] + session + "" );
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

	// Sessions created less than 61 seconds ago are extended; marked sessions are
	// invalidated, the others are unmarked and extended.
	public void sessionReadyToInvalidate( SipApplicationSessionEvent sessionEvent )
	{
	}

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

		if (hasMarker(applicationSession)) 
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
		return this.getClass().getResourceAsStream( "" + file );
	}

	BPELp createVariableSet()
	{
		return new BPELq();
	}

	ProcessContext newState()
	{
		return new ProcessContextImpl();
	}

	ProcessRunner newTreeWalker( ProcessContext state, BPELr tree )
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

	BPELr loadTree( String name ) throws IOException, ClassNotFoundException
	{
		ObjectInputStream is = new ObjectInputStream( new BufferedInputStream( openResource( name ) ) );
		Object object = is.readObject();
		is.close();

		if ( log.isInfoEnabled() )
			log.info( strings[ 36 ] + name + strings[ 37 ] );

		return (BPELr) object;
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
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) )
		};
	}
}
