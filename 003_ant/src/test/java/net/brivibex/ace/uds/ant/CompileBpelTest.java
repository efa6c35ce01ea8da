/*
 * Tests the compilebpel Ant task end to end: a one-time setup fills a shared library directory
 * from the test class path, and each test runs a small Ant build in its own temporary directory.
 * The compile helper declares the task and runs a single target that creates "out" and points the
 * task at that library, the WSDL home and the sources given. One test reads the compiled tree back
 * and checks its partner links. The other expects a malformed process to end the build with a
 * BuildException.
 */
package net.brivibex.ace.uds.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The compilebpel task runs BpelCommandLine in a child JVM on the jars of libdir. */
class CompileBpelTest
{
	@TempDir
	static Path lib;

	@TempDir
	Path dir;

	/** libdir gets the jars of the test classpath, and its class directories jarred. */
	@BeforeAll
	static void fillLibDir() throws IOException
	{
		int n = 0;
		for (final String entry : System.getProperty("java.class.path").split(File.pathSeparator))
		{
			final Path from = Path.of(entry);
			// n grows for every class path entry, including ones that are neither file nor
			// directory, so the names stay unique; the third entry, for example, becomes cp2.jar.
			final Path to = lib.resolve("cp" + n++ + ".jar");
			if (Files.isRegularFile(from))
				Files.copy(from, to);
			else if (Files.isDirectory(from))
				try (OutputStream file = Files.newOutputStream(to);
						JarOutputStream jar = new JarOutputStream(file);
						Stream<Path> files = Files.walk(from))
				{
					// Casting the stream's iterator method to Iterable lets a plain for loop walk
					// the files, so an IOException from Files.copy propagates instead of being
					// trapped in a lambda.
					for (final Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
					{
						// Entry names are relative to the directory root and always use '/', for
						// example a\B.class on Windows becomes a/B.class.
						jar.putNextEntry(new JarEntry(from.relativize(f).toString().replace(File.separatorChar, '/')));
						Files.copy(f, jar);
					}
				}
		}
	}

	private void compile(final String a_Sources) throws IOException
	{
		// a_Sources must close the compilebpel element itself, either with "/>" or with ">"
		// followed by nested content and "</compilebpel>".
		AntBuild.run(dir, "<taskdef name=\"compilebpel\" classname=\"net.brivibex.ace.uds.ant.CompileBpel\"/>"
				+ "<target name=\"t\"><mkdir dir=\"out\"/>"
				+ "<compilebpel destination=\"out\" libdir=\"" + lib + "\" wsdlhome=\""
				+ new File(BpelCommandLineTest.WSDL).getAbsolutePath() + "\" " + a_Sources
				+ "</target>");
	}

	@Test
	void compilesTheExampleThroughAnt() throws Exception
	{
		compile("srcdir=\"" + BpelCommandLineTest.ORDER.toAbsolutePath().getParent() + "\"/>");

		// The names are sorted so the check does not depend on the order in which the tree lists
		// its partner links.
		assertEquals(List.of("Client", "Stock.net.brivibex.ace.example.order.StockService"),
				List.of(BpelCommandLineTest.readTree(dir.resolve("out/tree.dat")).getPartnerLinks()).stream()
						.map(p -> p.getName()).sorted().toList());
	}

	@Test
	void brokenProcessFailsTheBuild() throws IOException
	{
		Files.createDirectory(dir.resolve("src"));
		// An unterminated tag, so the process cannot be parsed.
		Files.writeString(dir.resolve("src/broken.bpel"), "<process");

		assertThrows(BuildException.class, () -> compile("><src path=\"src\"/></compilebpel>"));
	}
}
