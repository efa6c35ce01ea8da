/*
 * Ant task that runs BpelCommandLine in a separate JVM. execute joins the source paths into one
 * colon-separated string and builds a classpath from the jars in the library directory. It then
 * launches java with the destination, the WSDL home and that string as arguments. Two
 * OutputThreads copy the child's error and output streams to this process's streams, and a nonzero
 * exit status fails the build. setSrcDir and createSrc both feed the same Path, so one of them
 * must run before execute.
 */
package net.brivibex.ace.uds.ant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.util.JavaEnvUtils;

public class CompileBpel extends Task
{
    private final static String BPEL_CMD_CLASS = "net.brivibex.ace.uds.ant.BpelCommandLine";
    	
    /** BPEL Files Destination **/
    private File m_Destination;
    
    /** Modified WSDL files **/
    private File m_WsdlHome;

    /** BPEL files to be compiled **/
    private Path m_Src;
    
    /** Library Path where BPEL Compiler can be found **/
    private File m_LibDir;
    
	public void execute()
	{
		final String[] paths = m_Src.list();
		final StringBuffer buf = new StringBuffer();

		for (int i = 0; i < paths.length; i++)
		{
			// Both slash kinds become the local separator; on Unix, "src\bpel/a" becomes
			// "src/bpel/a".
			final String pathWithNoWindowsSlashes = paths[i].replace('\\', File.separatorChar);
			final String pathWithNoWindowsOrUnixSlashes = pathWithNoWindowsSlashes.replace('/', File.separatorChar);
			buf.append(pathWithNoWindowsOrUnixSlashes);
			// Every entry, including the last, gets a trailing ':', e.g. "a:b:".
			buf.append(':');
		}
		// Most directories will return a real directory now, but 
		// we have the parent just in case.
		final File libDir = m_LibDir.isDirectory() ? m_LibDir : m_LibDir.getParentFile();
		final String libDirPath = libDir.getAbsolutePath();
		// Only names ending in ".jar", in any case, are kept from the directory chosen just above.
		final String [] libFiles = libDir.list(new FilenameFilter()
		{
			public boolean accept(final File a_Dir, final String a_Name)
			{
				return a_Name.toLowerCase().endsWith(".jar");
			}
		});
		final StringBuffer libPath = new StringBuffer();
		for (int i = 0; i < libFiles.length; i++)
		{
			libPath.append(libDirPath);
			libPath.append(File.separator);
			libPath.append(libFiles[i]);
			// Each jar is followed by the path separator, e.g. "/lib/a.jar:/lib/b.jar:" on Unix.
			libPath.append(File.pathSeparator);
		}
		// Passing an array to exec makes each element exactly one argument, with no shell
		// splitting.
		final String args[] = 
			{
				JavaEnvUtils.getJreExecutable("java"),
				"-classpath",
				libPath.toString(),
				BPEL_CMD_CLASS,
				m_Destination.toString(),
				m_WsdlHome.toString(),
				buf.toString()
			};

		try
		{
			final Process p = Runtime.getRuntime().exec(args);
			// Both pipes are drained at the same time so the child cannot stall on a full pipe
			// buffer.
			InputStream inStr = p.getErrorStream();
			(new OutputThread(inStr, System.err)).start();
			inStr = p.getInputStream();
			(new OutputThread(inStr, System.out)).start();

			try
			{
				final int exitStatus = p.waitFor();
	
				// BpelCommandLine ends abnormally when it rethrows a compile error, and that shows
				// up here as a failed build.
				if (exitStatus != 0)
					throw new BuildException();
			}
			catch (InterruptedException ex)
			{
				// The interrupt flag is restored before failing the build, so callers can still
				// see it.
				Thread.currentThread().interrupt();
				throw new BuildException(ex);
			}
		}
		catch (IOException io)
		{
			throw new BuildException(io);
		}
	}
	
	class OutputThread extends Thread
	{
		private PrintStream m_Os;
		private InputStream m_Is;
		
		OutputThread(final InputStream a_Is, final PrintStream a_Os)
		{
			m_Os = a_Os;
			m_Is = a_Is;
		}
		public void run()
		{
			try (BufferedReader inBr = new BufferedReader(new InputStreamReader(m_Is)))
			{
				String line;
				// readLine returns null once the child closes the stream, which ends the thread;
				// read errors end it silently.
				while ((line = inBr.readLine()) != null)
					m_Os.println(line);
			}
			catch(IOException e)
			{
			}
		}
	}

	public void setDestination(final File a_Destination)
	{
		m_Destination = a_Destination;
	}
	
	public File getDestination()
	{
		return m_Destination;
	}
	
	public void setSrcDir(final Path a_SrcDir)
	{
        // Repeated srcDir attributes are appended to the first Path rather than replacing it.
        if (m_Src == null)
        	m_Src = a_SrcDir;
        else
        	m_Src.append(a_SrcDir);
	}
	
	public Path createSrc()
	{
		if (m_Src == null)
			m_Src = new Path(getProject());
		// The returned nested Path belongs to m_Src, so entries Ant adds to it are included in
		// m_Src.list().
		return m_Src.createPath();
	}
	
	public Path getSrcdir()
	{
		return m_Src;
	}

	public void setWsdlHome(final File a_WsdlHome)
	{
		m_WsdlHome = a_WsdlHome;
	}
	
    public void setLibDir(final File a_Path)
    {
    	m_LibDir = a_Path;
    }

    public File getLibDir()
    {
    	return m_LibDir;
    }
	
}
