/*
 * Tests the buildprojects Ant task on throwaway projects in a temporary directory. Each project
 * has a jar target that packs its own build.xml into out/NAME.jar and a properties file naming
 * build.bin.dir; the task runs through AntBuild with a filelist of project directories, a lib
 * destination and a bundle destination, and the tests check which file names land in each.
 */
package net.brivibex.ace.uds.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The buildprojects task runs each project's jar target and copies what it built. */
class BuildProjectsTest
{
	@TempDir
	Path dir;

	/** A project whose jar target builds NAME.jar into out/, with build.bin.dir as given. */
	private void project(final String a_Name, final String a_BinDir) throws IOException
	{
		// Creating bundled-lib also creates the project directory, which getParent returns.
		final Path p = Files.createDirectories(dir.resolve(a_Name + "/bundled-lib")).getParent();
		Files.writeString(p.resolve("build.xml"), "<project name=\"" + a_Name + "\"><target name=\"jar\">"
				+ "<mkdir dir=\"out\"/><jar destfile=\"out/" + a_Name + ".jar\" basedir=\".\" includes=\"build.xml\"/>"
				+ "</target></project>");
		Files.writeString(p.resolve("uds-ant-build.properties"), "build.bin.dir=" + a_BinDir + "\n");
	}

	private void build(final String a_Projects) throws IOException
	{
		Files.createDirectories(dir.resolve("bundle"));
		// Both destinations exist before the run; the two-argument form lets a test name a lib
		// directory that does not exist.
		build(a_Projects, Files.createDirectories(dir.resolve("lib")));
	}

	private void build(final String a_Projects, final Path a_LibToDir) throws IOException
	{
		AntBuild.run(dir, "<taskdef name=\"buildprojects\" classname=\"net.brivibex.ace.uds.ant.BuildProjects\"/>"
				+ "<target name=\"t\"><buildprojects libtodir=\"" + a_LibToDir + "\" bundletodir=\""
				+ dir.resolve("bundle") + "\"><filelist dir=\".\" files=\"" + a_Projects + "\"/></buildprojects></target>");
	}

	private List<String> names(final String a_Dir) throws IOException
	{
		try (Stream<Path> files = Files.list(dir.resolve(a_Dir)))
		{
			return files.map(f -> f.getFileName().toString()).sorted().toList();
		}
	}

	@Test
	void buildsEachProjectAndCopiesItsJars() throws IOException
	{
		project("alpha", "out");
		project("beta", "out");
		// A file in alpha's bundled-lib must show up in bundle but not in lib.
		Files.writeString(dir.resolve("alpha/bundled-lib/dep.jar"), "D");

		build("alpha,beta");

		assertEquals(List.of("alpha.jar", "beta.jar"), names("lib"));
		assertEquals(List.of("alpha.jar", "beta.jar", "dep.jar"), names("bundle"));
	}

	@Test
	void missingDirectoriesFailTheBuild() throws IOException
	{
		// alpha's build.bin.dir points at a directory its jar target never creates.
		project("alpha", "no-such-dir");
		project("beta", "out");

		assertThrows(BuildException.class, () -> build("alpha"));
		// a jar that can't be copied
		assertThrows(BuildException.class, () -> build("beta", dir.resolve("no-such-lib")));
	}
}
