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
		// printColumn pads the value to the column's width
		printColumn(String.format(l, "%.6f", currentMeasurementFile.Battery));
	}
}
