package net.brivibex.ace.uds.ant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Ant;
import org.apache.tools.ant.types.FileList;
import org.apache.tools.ant.util.FileUtils;

/**
 * This is a simple Ant task that is intended for automating execution of the
 * 'jar' task on a list of ACE projects. There are a number of optional
 * attributes that can be used to copy the output jars of each built project.
 */
public class BuildProjects extends Task
{
	private FileList m_List;

	/** Sub tasks for building the projects */
	private Ant[] m_Subtasks;

	/** Directory to write the jars to */
	private File m_Dir;

	/** Directory to copy bundled libraries to */
	private String m_BundleToDir;

	/** Directory to copy traditional libraries to */
	private String m_LibToDir;

	private static final int ONE_K = 1024;

	public void addFileList(final FileList a_List)
	{
		m_List = a_List;
	}

	/**
	 * Ant method for setting the todir for jars built by each subtask
	 * 
	 * @param a_Dir
	 */
	public void setTodir(final File a_Dir)
	{
		m_Dir = a_Dir;
	}

	/**
	 * Ant method for setting the directory the project output jars are
	 * copied to
	 * 
	 * @param a_Dir
	 */
	public void setLibToDir(final String a_Dir)
	{
		m_LibToDir = a_Dir;
	}

	/**
	 * Ant method for setting the directory the project output jars and
	 * bundled libraries are copied to <br>
	 * <b> This value is optional, if you do not set it nothing is copied there
	 * 
	 * @param a_Dir
	 */
	public void setBundleToDir(final String a_Dir)
	{
		m_BundleToDir = a_Dir;
	}

	/**
	 * Build all the projects by running the 'jar' target of their ant file
	 *
	 */
	public void execute()
	{
		
		// Each entry in the file list names a project directory, not a build file. The Ant subtask
		// runs that directory's build.xml.
		final String[] files = m_List.getFiles(getProject());

		// create a sub task
		m_Subtasks = new Ant[files.length];
		for (int i = 0; i < files.length; i++)
		{
			// Create an ant task object for the project
			final File f = FileUtils.getFileUtils().resolveFile(m_List.getDir(getProject()), files[i]);
			m_Subtasks[i] = new Ant();
			m_Subtasks[i].setDir(f);
			m_Subtasks[i].setTarget("jar");
			// With inheritAll false, this project's properties do not override those of the
			// subproject.
			m_Subtasks[i].setInheritAll(false);
			m_Subtasks[i].setProject(getProject());
 
		    // Now load in the uds-ant-build.properties from that project
			// so we know where to find the output class folder;
			final Properties props = new Properties();
			File propsFile = new File(f.getAbsolutePath().concat(
					File.separator).concat("uds-ant-build.properties"));

			// A missing or unreadable properties file fails the build.
			try (InputStream in = new FileInputStream(propsFile))
			{
				props.load(in);
			}
			catch (IOException e)
			{
				throw new BuildException(e);
			}
			// The subproject is built before its output directory is read, so the jars to copy
			// exist by then.
			m_Subtasks[i].execute();
			final String from = f.getAbsolutePath()
								 + File.separator
								 + props.get("build.bin.dir");

			/*
			 * Now attempt to copy the built jars to the configured
			 * directories.
			 */

			try
			{
				// The bundle directory gets both the built jars and the project's bundled-lib
				// jars. The lib directory gets only the built jars. An IOException fails the build.
				if (m_BundleToDir != null)
				{
					copyLibs(from, m_BundleToDir);
					copyLibs(f.getAbsolutePath()
							  .concat(File.separator)
							  .concat("bundled-lib"), m_BundleToDir);
				}

				if (m_LibToDir != null)
				{
					copyLibs(from, m_LibToDir);
				}

			}
			catch (IOException e)
			{
				throw new BuildException(e);
			}
		}

	}

	/**
	 * Find the jars that are in the output directory of the project
	 *
	 * @return array of jar files
	 */

	private Object[] findJars(final String a_Path)
	{
		// Only plain files directly in the directory whose names end in lower-case ".jar" are
		// collected. Subdirectories are not searched.
		final ArrayList jars = new ArrayList();
		final File f = new File(a_Path);
		if (f.isDirectory())
		{
			final File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++)
				if (files[i].isFile() && files[i].getName().endsWith(".jar"))
					jars.add(files[i]);

			return jars.toArray();
		}
		else
		{
			// BuildException is unchecked, so execute does not catch a missing directory and it
			// ends the whole task.
			throw new BuildException(
					"Build system error finding project output jars in: ".concat(f
							.toString()));
		}
	}

	/**
	 * Copy a library
	 *
	 * @param a_Src
	 *            file to copy
	 * @param a_Dst
	 *            resultant lib
	 */
	private void copy(File a_Src, File a_Dst) throws IOException
	{
		try (InputStream in = new FileInputStream(a_Src);
				OutputStream out = new FileOutputStream(a_Dst))
		{
			// Copies in 1 KB chunks. An existing destination file is overwritten.
			byte[] buf = new byte[ONE_K];
			int len;
			while ((len = in.read(buf)) > 0)
				out.write(buf, 0, len);
		}
	}

	/**
	 * Copy the jars found in a_FromDir to a_ToDir
	 *
	 * @param a_FromDir
	 * @param a_ToDir
	 * @throws IOException
	 */
	private void copyLibs(final String a_FromDir,
			final String a_ToDir) throws IOException
	{
		final Object[] files = findJars(a_FromDir);
		for (int i = 0; i < files.length; i++)
		{
			// The destination keeps the jar's own name, so same-named jars from different sources
			// overwrite each other in a_ToDir.
			copy((File) files[i], new File(a_ToDir.concat(File.separator)
					.concat(((File) files[i]).getName())));
		}
	}

}
