/*
 * Runs BpelCommandLine.main on the example order process and on broken copies of it. A successful
 * run writes tree.dat into the output directory, which readTree deserializes to check partner
 * links and entry-point activities; each broken case rewrites one piece of the source text, runs
 * with stderr captured, and expects both a given exception type and the compile-error prefix on
 * stderr.
 */
package net.brivibex.ace.uds.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.brivibex.ace.bpel.compiler.BpelCompilerException;
import net.brivibex.ace.bpel.compiler.MultipartException;
import net.brivibex.ace.bpel.schema.BPELv;
import net.brivibex.ace.bpel.schema.BpelProcessTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** BpelCommandLine compiles a process into tree.dat, or prints the error and throws. */
class BpelCommandLineTest
{
	/**
	 * Both paths are relative to the working directory, so the tests expect to run from a module
	 * that sits beside the example module.
	 */
	static final String WSDL = new File("../example/src/main/wsdl").getPath();
	static final Path ORDER = Path.of("../example/src/main/bpel/order.bpel");

	@TempDir
	Path dir;

	static BpelProcessTree readTree(final Path a_TreeDat) throws IOException, ClassNotFoundException
	{
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(a_TreeDat)))
		{
			return (BpelProcessTree) in.readObject();
		}
	}

	@Test
	void compilesTheExampleIntoItsProcessTree() throws Exception
	{
		// The arguments are the output directory, the WSDL home, and the process source path.
		BpelCommandLine.main(new String[] {dir.toString(), WSDL, ORDER.toString()});

		final BpelProcessTree tree = readTree(dir.resolve("tree.dat"));
		assertEquals(Set.of("Client", "Stock.net.brivibex.ace.example.order.StockService"),
				Arrays.stream(tree.getPartnerLinks()).map(BPELv::getName).collect(Collectors.toSet()));
		// The empty key yields the root sequence; entry activities are looked up by the same name
		// form that BPELc returns: kind, name in brackets, then a trailing number.
		assertEquals("sequence[]0", tree.getActivity("").BPELc());
		assertEquals("receive[takeOrder]0", tree.getActivity("receive[takeOrder]0").BPELc());
		assertEquals("pick[awaitDecision]0", tree.getActivity("pick[awaitDecision]0").BPELc());
		// a reply is an activity of the process but no entry point
		assertThrows(IllegalArgumentException.class, () -> tree.getActivity("reply[sendQuote]0"));
	}

	/** One compiler compiles every path of the list, each with its own scope names. */
	@Test
	void compilesEachPathOfTheList() throws Exception
	{
		// The same file is listed twice, joined by a colon, and the run must still produce a
		// usable tree.
		BpelCommandLine.main(new String[] {dir.toString(), WSDL, ORDER + ":" + ORDER});

		assertEquals("pick[awaitDecision]0", readTree(dir.resolve("tree.dat")).getActivity("pick[awaitDecision]0").BPELc());
	}

	static Stream<Arguments> brokenProcesses()
	{
		// Each case gives a label, the WSDL home, the text to replace, its replacement, and the
		// expected exception; dropping the closing process tag makes the XML malformed, and
		// replacing an empty string with an empty string leaves the source unchanged.
		return Stream.of(
				arguments("malformed XML", WSDL, "</process>", "", BpelCompilerException.class),
				arguments("unsupported activity", WSDL, "<pick ", "<wait for=\"'PT1S'\"/><pick ",
						MultipartException.class),
				arguments("undeclared variable in a copy", WSDL, "<to variable=\"reserve\"",
						"<to variable=\"nosuch\"", BpelCompilerException.class),
				arguments("undeclared variable in a receive", WSDL, "variable=\"order\" createInstance",
						"variable=\"nosuch\" createInstance", BpelCompilerException.class),
				arguments("undeclared partner link", WSDL,
						"partnerLink=\"Stock.net.brivibex.ace.example.order.StockService\"",
						"partnerLink=\"Nobody\"", BpelCompilerException.class),
				arguments("undeclared message type", WSDL, "ord:ReceiptMsg", "ord:NoSuchMsg",
						MultipartException.class),
				// the source unchanged, the descriptors missing
				arguments("missing WSDL home", "no-such-wsdl-home", "", "", BpelCompilerException.class));
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("brokenProcesses")
	void brokenProcessPrintsTheErrorAndThrows(final String a_Case, final String a_Wsdl, final String a_From,
			final String a_To, final Class<? extends Exception> a_Expected) throws IOException
	{
		final Path bpel = dir.resolve("broken.bpel");
		// The broken copy goes into the temporary directory, which also serves as the output
		// directory.
		Files.writeString(bpel, Files.readString(ORDER).replace(a_From, a_To));
		final ByteArrayOutputStream err = new ByteArrayOutputStream();
		// stderr is swapped for a buffer and restored in finally, so a failed assertion cannot
		// leave later tests writing into the buffer.
		final PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try
		{
			assertThrows(a_Expected,
					() -> BpelCommandLine.main(new String[] {dir.toString(), a_Wsdl, bpel.toString()}));
		}
		finally
		{
			System.setErr(stderr);
		}
		assertTrue(err.toString().contains("BPEL Compile Error: "), err.toString());
	}
}
