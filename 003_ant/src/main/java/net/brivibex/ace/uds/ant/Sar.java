package net.brivibex.ace.uds.ant;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.types.ZipFileSet;
import org.apache.tools.ant.util.FileUtils;
import org.apache.tools.zip.ZipOutputStream;

public class Sar extends Jar
{
	private static final FileUtils FILE_UTILS = FileUtils.newFileUtils();
	private File m_DeploymentDescriptor;
	private boolean m_DescriptorAdded;

	/**
	 * Constructor
	 * 
	 */
	public Sar()
	{
		super();
		// Jar and the warning below both use archiveType, so the archive is named and reported as
		// "sar".
		archiveType = "sar";
	}

	/**
	 * Add classes that need to be added to the SAR archive
	 * 
	 * @param a_Classes
	 *            set to add
	 */
	public void addClasses(final ZipFileSet a_Classes)
	{
		a_Classes.setPrefix("WEB-INF/classes/");
		super.addFileset(a_Classes);
	}

	public void addLib(final ZipFileSet a_Libs)
	{
		a_Libs.setPrefix("WEB-INF/lib/");
		super.addFileset(a_Libs);
	}

	/**
	 * Super simple helper method for allowing you to add libraries
	 * 
	 * @param a_Files
	 */
	public void setLibFiles(final String a_Files)
	{
		// Each ':'-separated entry becomes its own fileset: the parent directory with only that
		// file name included, stored under WEB-INF/lib/.
		final String[] files = a_Files.split(":");

		for (int i = 0; i < files.length; i++)
		{
			final ZipFileSet set = new ZipFileSet();
			final File f = new File(files[i]);
			set.setDir(f.getParentFile());
			set.setIncludes(f.getName());
			set.setPrefix("WEB-INF/lib/");
			super.addFileset(set);
		}
	}

	/**
	 * Add files that need to be included in the WEB-INF folder
	 * 
	 * @param a_WebInf
	 */
	public void addWebinf(final ZipFileSet a_WebInf)
	{
		a_WebInf.setPrefix("WEB-INF/");
		super.addFileset(a_WebInf);
	}

	/**
	 * Clean up the descriptorAdded flag
	 * 
	 */
	protected void cleanUp()
	{
		// Resetting the flag lets a reused task instance write sip.xml again on its next run.
		m_DescriptorAdded = false;
		super.cleanUp();
	}

	/**
	 * Initialize the Zip Output stream
	 * 
	 * @param a_ZipOutputStream
	 * @throws IOException
	 * @throws BuildException
	 */
	protected void initZipOutputStream(
			final ZipOutputStream a_ZipOutputStream)
			throws IOException, BuildException
	{
		// In update mode the existing archive may already hold sip.xml, so the descriptor is
		// required only when a new archive is created.
		if (m_DeploymentDescriptor == null && !isInUpdateMode())
		{
			throw new BuildException("sipxml attribute is required",
					getLocation());
		}
		super.initZipOutputStream(a_ZipOutputStream);
	}

	/**
	 * sets the WEB-INF/sip.xml
	 * 
	 * @param a_DescriptorFile
	 *            Deployment descriptor file for this application
	 */
	public void setSipxml(final File a_DescriptorFile)
	{
		m_DeploymentDescriptor = a_DescriptorFile;
		// The check fails when the attribute is set, before any archive work starts.
		if (!m_DeploymentDescriptor.exists())
		{
			throw new BuildException("Deployment descriptor: "
					+ m_DeploymentDescriptor + " does not exist.");
		}

		// Create a ZipFileSet for this file, and pass it up.
		final ZipFileSet fs = new ZipFileSet();
		fs.setFile(m_DeploymentDescriptor);
		// The descriptor goes in as an ordinary fileset, so it reaches zipFile like any other
		// entry and passes the duplicate check there.
		fs.setFullpath("WEB-INF/sip.xml");
		super.addFileset(fs);
	}

	/**
	 * Ensure we don't add sip.xml twice
	 * 
	 * @param a_FileToAdd
	 * @param a_ZipOutputStream
	 * @param a_Path
	 * @param a_Permissions
	 * @throws IOException
	 */
	protected void zipFile(final File a_FileToAdd,
			final ZipOutputStream a_ZipOutputStream, final String a_Path,
			final int a_Permissions) throws IOException
	{
		// The path compare is case-insensitive. Only the file that is m_DeploymentDescriptor is
		// written, and only once per run. Any other WEB-INF/sip.xml, or a repeat, is logged and
		// dropped.
		if (a_Path.equalsIgnoreCase("WEB-INF/sip.xml"))
		{
			if (m_DeploymentDescriptor != null
					&& FILE_UTILS.fileNameEquals(m_DeploymentDescriptor,
							a_FileToAdd) && !m_DescriptorAdded)
			{
				super.zipFile(a_FileToAdd, a_ZipOutputStream, a_Path,
						a_Permissions);
				m_DescriptorAdded = true;
			}
			else
			{
				log("Warning: selected "
						+ archiveType
						+ " files include a WEB-INF/sip.xml which will be ignored "
						+ "(please use webxml attribute to " + archiveType
						+ " task)", Project.MSG_WARN);
			}
		}
		else
		{
			super.zipFile(a_FileToAdd, a_ZipOutputStream, a_Path, a_Permissions);
		}
	}
}
