package com.weldenex.channel;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class TimeAsDate extends Channel
{

	// The name is at least as long as the date and time, so both share one column.
	public TimeAsDate()
	{
		super("Date and Time (Local)", "(y-m-d h:m:s)");
	}

	public void printEU(Locale l) throws IOException
	{
		DateTimeFormatter myformatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", l).withZone(ZoneId.systemDefault());
		printColumn(myformatter.format(Instant.ofEpochSecond(currentMeasurementFile.scanTime)));
	}
}
