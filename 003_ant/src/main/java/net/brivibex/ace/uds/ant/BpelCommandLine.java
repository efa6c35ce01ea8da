/*
 * Command-line entry point that gathers every file whose name ends in BPEL (any case) from a list
 * of files or directories and compiles each one with the compiler from BpelCompilerFactory. main
 * takes the destination, the WSDL home and a colon-separated path list from its arguments. compile
 * walks each path with searchPath into one shared set and compiles every collected file against
 * the WSDL home. Errors are printed to standard error and rethrown, so the process ends with a
 * nonzero exit status.
 */
package net.brivibex.ace.uds.ant;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import net.brivibex.ace.bpel.compiler.BpelCompiler;
import net.brivibex.ace.bpel.compiler.BpelCompilerException;
import net.brivibex.ace.bpel.compiler.BpelCompilerFactory;
import net.brivibex.ace.bpel.compiler.MultipartException;

public class BpelCommandLine
{
	private final static String sBPEL_FILE_EXTENSION = "BPEL";
	
	private File m_Destination;
	private File m_WsdlHome;
	private String [] m_Paths;
	
	public BpelCommandLine(final File a_Dest, final File a_Wsdl, final String [] a_Paths)
	{
		super();
		m_Destination = a_Dest;
		m_WsdlHome = a_Wsdl;
		m_Paths = a_Paths;
	}
	
	public static void main(final String [] a_Argv) throws BpelCompilerException, MultipartException, IOException
	{
		final File dest = new File(a_Argv[0]);
		final File wsdl = new File(a_Argv[1]);
		
		// String.split drops trailing empty strings, so the "a:b:" list built by CompileBpel
		// yields just "a" and "b".
		final String [] paths = a_Argv[2].split(":");
		
		new BpelCommandLine(dest, wsdl, paths).compile();
	}
	
	int compile() throws BpelCompilerException, MultipartException, IOException
	{
		try
		{
			final BpelCompiler compiler = BpelCompilerFactory.getInstance();
			final Collection foundFiles = new HashSet();
			for (int i = 0; i < m_Paths.length; i++)
			{
				// The set is not cleared between paths, so files found under earlier paths stay in
				// it.
				searchPath(foundFiles, new File(m_Paths[i]));
    			for (Iterator it = foundFiles.iterator(); it.hasNext();)
    			{
    				final File src = (File) it.next();
					compiler.compile(src, m_WsdlHome, makeDestFromSrc(src, m_Paths[i]));
    			}
			}
		}		
		catch(BpelCompilerException e)
		{
			// Each handler only adds a message and rethrows, so 0 is returned only when every file
			// compiles.
			System.err.println("BPEL Compile Error: " + e.getMessage());
			throw e;
		}
		catch(MultipartException e)
		{
			System.err.println("BPEL Compile Error: " + e.getMessage());
			throw e;
		}
		catch(IOException e)
		{
			System.err.println("BPEL I/O Error: " + e.getMessage());
			throw e;
		}
		return 0;
	}

	private void searchPath(final Collection a_Found, final File a_Path) throws IOException
	{
		if (a_Path.isDirectory())
		{
			// This is a directory so we need to search it for proper files
			final File [] files = a_Path.listFiles();
			// listFiles returns null when the directory cannot be read, which is reported as an
			// I/O failure.
			if (files == null)
				throw new IOException("Cannot read directory " + a_Path);
			for(int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
					searchPath(a_Found, files[i]);
				else if (isBPELLikeFileName(files[i].toString()))
					a_Found.add(files[i]);
			}
		}
		else
		{
			// It is a file so it must end in BPEL.
			if (isBPELLikeFileName(a_Path.toString()))
				a_Found.add(a_Path);
		}
	}
	
	/**
	 * Both branches resolve to the file tree.dat inside the destination directory.
	 */
	private File makeDestFromSrc(final File a_Src, final String a_SrcPath)
	{
		String cPath = a_Src.toString();
		final int start = cPath.indexOf(a_SrcPath);
		if (start == -1)
			return new File(m_Destination, "tree.dat");
		cPath = cPath.substring(start + a_SrcPath.length());
		return new File(m_Destination, "tree.dat");
	}
	
	private static boolean isBPELLikeFileName(final String a_Name)
	{
		// The check is an uppercase suffix match with no dot required, so "flow.bpel" and
		// "flowbpel" both match.
		return a_Name.toUpperCase().endsWith(sBPEL_FILE_EXTENSION);
	}
}
