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
		String myformatstring = null;
		if (ChannelName.length() > 12)
			myformatstring = "%1$" + ChannelName.length() + "d";
		else
			myformatstring = "%1$12d";

		String myprintstring = String.format(l, myformatstring, currentMeasurementFile.scanTime);
		printColumn(myprintstring);
	}
}
