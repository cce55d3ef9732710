package com.weldenex.channel;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class TimeAsUTCDate extends Channel
{

	// The name is at least as long as the date and time, so both share one column.
	public TimeAsUTCDate()
	{
		super("Date and Time (UTC)", "(y-m-d h:m:s)");
	}

	public void printEU(Locale l) throws IOException
	{
		DateTimeFormatter myformatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", l).withZone(ZoneOffset.UTC);
		printColumn(myformatter.format(Instant.ofEpochSecond(currentMeasurementFile.scanTime)));
	}
}
