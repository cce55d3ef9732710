/*
 * Reads logger files through MeasurementFile and prints their time columns through Channel objects
 * into a CatFile. The header lines give the serial number and caption line; each readScan call
 * fills the fields of the next scan line.
 */
package com.weldenex.io;

import static org.junit.Assert.assertEquals;

import com.weldenex.channel.Channel;
import com.weldenex.channel.TimeAsDate;
import com.weldenex.channel.TimeAsUTCDate;
import com.weldenex.channel.TimeSeconds;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MeasurementFileTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void scansOfFourFiveAndSevenFieldsFillTheirNames() throws Exception
	{
		File f = folder.newFile("2026-01-01 000000Z.txt");
		// Scans of four, five and seven fields: the fourth field is V in each, the fifth is Q with
		// five fields and aX with seven.
		Files.writeString(f.toPath(), "7392-123456\nRev 1\nTime,Bat,T,V\n"
			+ "100,3.1,20.5,8.25\n200,3.2,21.5,8.5,0.75\n300,3.3,22.5,400.0,0.1,-0.2,0.98\n");
		MeasurementFile m = new MeasurementFile(folder.getRoot().getPath(), f.getName());
		assertEquals("7392-123456", m.sensorSN);
		assertEquals("Time,Bat,T,V", m.captionLine);

		assertEquals(0, m.readScan());
		assertEquals(100L, m.scanTime);
		assertEquals(8.25, m.V, 0);
		// A four-field scan leaves Q at zero.
		assertEquals(0, m.Q, 0);

		assertEquals(0, m.readScan());
		assertEquals(21.5, m.T, 0);
		assertEquals(0.75, m.Q, 0);

		assertEquals(0, m.readScan());
		assertEquals(400.0, m.V, 0);
		assertEquals(0.1, m.aX, 0);
		assertEquals(-0.2, m.aY, 0);
		assertEquals(0.98, m.aZ, 0);
		// readScan returns 0 for each scan read and -1 once the lines run out.
		assertEquals(-1, m.readScan());
		m.close();
	}

	@Test
	public void timeColumnsShowSecondsUTCAndLocalTime() throws Exception
	{
		// The default time zone is shared by the whole JVM, so it is restored in the finally
		// block.
		TimeZone before = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
		try
		{
			File f = folder.newFile("2026-06-01 000000Z.txt");
			Files.writeString(f.toPath(), "7392-123456\nRev 1\nTime,Bat,T,DO,Q\n1780272000,3.1,20,8,1\n");
			MeasurementFile m = new MeasurementFile(folder.getRoot().getPath(), f.getName());
			m.readScan();
			CatFile c = new CatFile(folder.getRoot().getPath(), m.sensorSN, null);
			Channel[] channels = { new TimeSeconds(), new TimeAsUTCDate(), new TimeAsDate() };
			for (Channel ch : channels)
			{
				ch.currentMeasurementFile = m;
				ch.currentCatFile = c;
				ch.printChannelName();
			}
			c.println("");
			for (Channel ch : channels)
				ch.printEU(Locale.US);
			c.close();
			m.close();

			String[] lines = Files.readAllLines(new File(folder.getRoot(), CatFile.CatFileName).toPath()).toArray(new String[0]);
			assertEquals("        Time,Date and Time (UTC),Date and Time (Local)", lines[0]);
			// 1780272000 is midnight UTC on 2026-06-01, which is 17:00 the day before at UTC-7 in
			// Los Angeles summer time. The local column is 21 wide, so its 19-character date gets
			// two leading spaces, and the Time column has no leading comma.
			assertEquals("  1780272000,2026-06-01 00:00:00,  2026-05-31 17:00:00", lines[1]);
		}
		finally
		{
			TimeZone.setDefault(before);
		}
	}
}
