package net.brivibex.ace.uds.ant;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/** Writes a build file into a directory and runs its target "t" through Ant's own API. */
final class AntBuild
{
	private AntBuild()
	{
	}

	static void run(final Path a_Dir, final String a_Body) throws IOException
	{
		final Path file = a_Dir.resolve("build.xml");
		Files.writeString(file, "<project name=\"test\">" + a_Body + "</project>");
		final Project project = new Project();
		project.init();
		// the basedir system property that Maven sets would win over the build file's own directory
		project.setBasedir(a_Dir.toString());
		ProjectHelper.configureProject(project, file.toFile());
		project.executeTarget("t");
	}
}
