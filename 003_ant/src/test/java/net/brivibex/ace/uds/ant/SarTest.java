/*
 * Tests the sar Ant task by writing small files into a temporary directory for each test, running
 * a build and reading the resulting archive as a zip. One test checks where each kind of input
 * lands under WEB-INF. The parameterized test expects a BuildException when sipxml is missing or
 * names a file that does not exist.
 */
package net.brivibex.ace.uds.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The sar task lays out WEB-INF, and holds one WEB-INF/sip.xml: the sipxml file. */
class SarTest
{
	private static final String TASKDEF = "<taskdef name=\"sar\" classname=\"net.brivibex.ace.uds.ant.Sar\"/>";

	@TempDir
	Path dir;

	private void write(final String a_Path, final String a_Text) throws IOException
	{
		// Creating the parent directories first lets callers pass nested paths such as
		// classes/a/A.class.
		Files.createDirectories(dir.resolve(a_Path).getParent());
		Files.writeString(dir.resolve(a_Path), a_Text);
	}

	@Test
	void buildsTheArchive() throws IOException
	{
		write("sip.xml", "<sip-app/>");
		write("classes/a/A.class", "A");
		write("lib/l.jar", "L");
		// A second sip.xml in the webinf directory. The content check below shows that the sipxml
		// file wins over it.
		write("webinf/sip.xml", "<other/>");
		write("webinf/extra.xml", "E");
		write("x/one.jar", "1");
		write("y/two.jar", "2");

		// The libfiles entries are joined with ':' and land in WEB-INF/lib under their bare file
		// names.
		AntBuild.run(dir, TASKDEF + "<target name=\"t\"><sar destfile=\"app.sar\" sipxml=\"sip.xml\" libfiles=\""
				+ dir.resolve("x/one.jar") + ":" + dir.resolve("y/two.jar") + "\">"
				+ "<classes dir=\"classes\"/><lib dir=\"lib\"/><webinf dir=\"webinf\"/></sar></target>");

		try (ZipFile sar = new ZipFile(dir.resolve("app.sar").toFile()))
		{
			// Directory entries are dropped and names sorted, so the comparison ignores zip order;
			// the manifest is expected alongside the laid-out files.
			assertEquals(List.of("META-INF/MANIFEST.MF", "WEB-INF/classes/a/A.class", "WEB-INF/extra.xml",
					"WEB-INF/lib/l.jar", "WEB-INF/lib/one.jar", "WEB-INF/lib/two.jar", "WEB-INF/sip.xml"),
					sar.stream().filter(e -> !e.isDirectory()).map(e -> e.getName()).sorted().toList());
			assertEquals("<sip-app/>", new String(sar.getInputStream(sar.getEntry("WEB-INF/sip.xml")).readAllBytes()));
		}
	}

	/**
	 * The display name shows the attribute text, and the empty case means sipxml is left out
	 * entirely.
	 */
	@ParameterizedTest(name = "[{0}]")
	@ValueSource(strings = {"", "sipxml=\"missing.xml\""})
	void withoutItsDescriptorTheBuildFails(final String a_Sipxml) throws IOException
	{
		write("classes/a/A.class", "A");

		assertThrows(BuildException.class, () -> AntBuild.run(dir, TASKDEF
				+ "<target name=\"t\"><sar destfile=\"app.sar\" " + a_Sipxml + "><classes dir=\"classes\"/></sar></target>"));
	}
}
