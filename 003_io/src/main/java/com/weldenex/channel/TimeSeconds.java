package com.weldenex.channel;

import java.io.IOException;
import java.util.Locale;

public class TimeSeconds extends Channel
{

	public TimeSeconds()
	{
		super("Time", "(sec)");
		separator = "";
	}

	// Seconds since 1970-01-01 00:00:00 UTC, as logged.
	public void printEU(Locale l) throws IOException
	{
		// printColumn pads the value to the column's width
		printColumn(String.format(l, "%d", currentMeasurementFile.scanTime));
	}
}
