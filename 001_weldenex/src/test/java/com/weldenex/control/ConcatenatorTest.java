/*
 * Runs the concatenation over a temporary folder of logger files and checks the CAT.TXT it writes:
 * header lines, column captions, order of rows and the oxygen values derived from each scan. A
 * folder with no logger files must fail without writing any output.
 */
package com.weldenex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

	private void write(String name, String text) throws IOException
	{
		Files.writeString(new File(folder.getRoot(), name).toPath(), text);
	}

	@Test
	public void concatenatesTheLoggersFilesInNameOrder() throws Exception
	{
		// Each logger file starts with three lines: the serial number, a revision line and the
		// column captions.
		String header = "7392-123456\nRev 1\nTime,Bat,T,DO,Q\n";
		write("2026-01-02 000000Z.txt", header + "1767312000,3.4,10.0,9.0,0.95\n");
		// Written after the 01-02 file yet expected first, so rows follow file names, not the
		// order the files were written.
		write("2026-01-01 000000Z.txt", header + "1767225600,3.5,20.0,8.0,0.99\n1767226200,3.5,20.0,8.0,0.98\n");
		write("2026-01-01 120000Z.txt", "");
		// Has another serial number; with notes.txt and the empty file it adds no rows, so the
		// twelve lines hold only three scans.
		write("2026-01-03 000000Z.txt", "7392-999999\nRev 1\nTime,Bat,T,DO,Q\n1767398400,3.4,10.0,1.0,0.5\n");
		write("notes.txt", header + "1,2,3,4,5\n");

		// as the frame builds it at elevation 0 m and salinity 35 ppt
		double pressure = Math.exp(5.25 * Math.log(1 - 0.0 / 44300)) * 101325;
		// The barometric formula gives exactly 101325 Pa at 0 m; 35.0 and 0.0 reappear as the
		// salinity and elevation in the header.
		Concatenator c = new Concatenator(new JProgressBar(), folder.getRoot().getPath(), pressure, 35.0, 0.0, true);
		c.Concatenate();

		List<String> lines = Files.readAllLines(new File(folder.getRoot(), "CAT.TXT").toPath());
		assertEquals("Logger:             7392-123456", lines.get(1));
		assertEquals("DO concentration compensated for salinity: 35.0 (ppt)", lines.get(4));
		assertEquals("Saturation computed at elevation: 0.0 (meter)", lines.get(5));
		assertTrue(lines.get(7).contains("Dissolved Oxygen,Dissolved Oxygen Saturation,           Q"));
		assertEquals(12, lines.size());

		String[] first = lines.get(9).split(",");
		assertEquals("1767225600", first[0].trim());
		assertEquals("2026-01-01 00:00:00", first[1].trim());
		// at 20 deg C: 8.0 * 7.3951 / 9.0920 mg/l, and 8.0 / 9.0920 saturated at 101325 Pa
		assertEquals(6.5069, Double.parseDouble(first[5]), 0.0005);
		assertEquals(87.989, Double.parseDouble(first[6]), 0.005);
		// Q is copied from the scan unchanged.
		assertEquals(0.99, Double.parseDouble(first[7]), 0);
		assertEquals("1767312000", lines.get(11).split(",")[0].trim());
	}

	@Test
	public void aFolderWithoutLoggerFilesIsAnError() throws Exception
	{
		write("notes.txt", "7392-123456\n");
		try
		{
			new Concatenator(new JProgressBar(), folder.getRoot().getPath(), 101325, 0, 0, true).Concatenate();
			fail();
		}
		catch (IOException e)
		{
			assertEquals("No miniDOT .TXT files found", e.getMessage());
		}
		// The failure comes before CAT.TXT is created, so no partial output is left behind.
		assertFalse(new File(folder.getRoot(), "CAT.TXT").exists());
	}
}
