package com.weldenex.channel;

import java.io.IOException;
import java.util.Locale;

public class Battery extends Channel
{

	public Battery()
	{
		super("Battery", "(Volts)");
	}

	public void printEU(Locale l) throws IOException
	{
		String myformatstring = null;
		if (ChannelName.length() > 12)
			myformatstring = "%1$" + ChannelName.length() + "." + 6 + "f";
		else
			myformatstring = "%1$12.6f";

		String myprintstring = String.format(l, myformatstring, currentMeasurementFile.Battery);
		printColumn(myprintstring);
	}
}
