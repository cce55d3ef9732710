/*
 * Prints a column holding each scan's V times ConcO2GG.SalinityFactor for its T and the salinity
 * given at construction.
 */
package com.weldenex.channel;

import com.weldenex.calc.ConcO2GG;

import java.io.IOException;
import java.util.Locale;

public class DO extends Channel
{
	private double salinity;

	public DO(double salinity)
	{
		super("Dissolved Oxygen", "(mg/l)");
		this.salinity = salinity;
	}

	public void printEU(Locale l) throws IOException
	{
		String myformatstring = null;
			// Names over 12 characters widen the field to their own length; a 16-character name
			// gives "%1$16.6f".
			if (ChannelName.length() > 12)
				myformatstring = "%1$" + ChannelName.length() + ".6f";
			else
				myformatstring = "%1$12.6f";

		printColumn(String.format(l, myformatstring, currentMeasurementFile.V * ConcO2GG.SalinityFactor(currentMeasurementFile.T, salinity)));
	}
}
