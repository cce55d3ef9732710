package com.weldenex.channel;

import com.weldenex.io.CatFile;
import com.weldenex.io.MeasurementFile;

import java.io.IOException;
import java.util.Locale;

/**
 * One column of the cat file: its name, its unit and one value per scan, all at the same width,
 * 12 or the name's length where that is longer. Columns are separated by commas.
 */
public abstract class Channel
{
	protected String ChannelName;
	protected String ChannelUnit;
	// The first column of a row, the scan time, is not preceded by a separator.
	protected String separator = ",";

	public MeasurementFile currentMeasurementFile = null;
	public CatFile currentCatFile = null;

	public Channel(String name, String unit)
	{
		ChannelName = name;
		ChannelUnit = unit;
	}

	public void printChannelName() throws IOException
	{
		printColumn(ChannelName);
	}

	public void printChannelUnit() throws IOException
	{
		printColumn(ChannelUnit);
	}

	public abstract void printEU(Locale l) throws IOException;

	public void printColumn(String StringtoPrint) throws IOException
	{
		currentCatFile.print(separator + String.format("%1$" + Math.max(12, ChannelName.length()) + "s", StringtoPrint));
	}
}
