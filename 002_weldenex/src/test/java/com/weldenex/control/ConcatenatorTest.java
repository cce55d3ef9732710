/*
 * Checks concatenation of light and acceleration loggers through the two-argument constructor, and
 * that a field which is not a number fails with a message naming the file.
 */
package com.weldenex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConcatenatorTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String header = "7530-654321\nRev 1\nTime,Bat,T,PAR,Ax,Ay,Az\n";

	private void write(String name, String text) throws IOException
	{
		Files.writeString(new File(folder.getRoot(), name).toPath(), text);
	}

	@Test
	public void concatenatesParAndAccelerations() throws Exception
	{
		write("2026-01-02 000000Z.txt", header + "1767312000,3.4,11.0,250.5,0.01,-0.02,0.99\n");
		write("2026-01-01 000000Z.txt", header + "1767225600,3.5,12.0,1200.25,0.1,-0.2,0.97\n");
		write("2026-01-01 120000Z.txt", "");
		// Has a different serial number; like the empty file it contributes no rows, leaving
		// header, captions and two scans in nine lines.
		write("2026-01-03 000000Z.txt", "7530-111111\nRev 1\nTime,Bat,T,PAR,Ax,Ay,Az\n1767398400,3.4,10.0,1.0,0,0,1\n");

		new Concatenator(new JProgressBar(), folder.getRoot().getPath()).Concatenate();

		List<String> lines = Files.readAllLines(new File(folder.getRoot(), "CAT.TXT").toPath());
		assertEquals("Logger:             7530-654321", lines.get(1));
		assertTrue(lines.get(5).endsWith(",         PAR,Acceleration X,Acceleration Y,Acceleration Z"));
		assertEquals(9, lines.size());
		String[] first = lines.get(7).split(",");
		assertEquals("1767225600", first[0].trim());
		// Values use six decimals, right-aligned to the column width: 12 for PAR, so one leading
		// space.
		assertEquals(" 1200.250000", first[5]);
		// The name Acceleration X is 14 characters, longer than 12, so its values pad to 14.
		assertEquals("      0.100000", first[6]);
		assertEquals("     -0.200000", first[7]);
		assertEquals("      0.970000", first[8]);
		assertEquals(250.5, Double.parseDouble(lines.get(8).split(",")[5]), 0);
	}

	@Test
	public void aFieldThatIsNotANumberNamesTheFile() throws Exception
	{
		// The PAR field holds a word instead of a number.
		write("2026-01-01 000000Z.txt", header + "1767225600,3.5,12.0,dark,0.1,-0.2,0.97\n");
		try
		{
			new Concatenator(new JProgressBar(), folder.getRoot().getPath()).Concatenate();
			fail();
		}
		catch (NumberFormatException e)
		{
			// The message starts with the offending file's name and quotes the bad field.
			assertTrue(e.getMessage().startsWith("File: 2026-01-01 000000Z.txt\n"));
			assertTrue(e.getMessage().contains("\"dark\""));
		}
	}
}
