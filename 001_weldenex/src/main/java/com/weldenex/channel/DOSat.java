/*
 * Prints a column per scan: V times ConcO2GG.SalinityFactor for T and the salinity, divided by
 * ConcO2GG.DOConcMg for T, the stored pressure and the salinity, then times 100.
 */
package com.weldenex.channel;

import com.weldenex.calc.ConcO2GG;

import java.io.IOException;
import java.util.Locale;

public class DOSat extends Channel
{
	private double salinity;
	private double barometricPressure;
	
	public DOSat(double barometricpressure, double salinity)
	{
		super("Dissolved Oxygen Saturation", "(%)");
		this.barometricPressure = barometricpressure;
		this.salinity = salinity;
	}

	public void printEU(Locale l) throws IOException
	{
		double compensatedDO = currentMeasurementFile.V * ConcO2GG.SalinityFactor(currentMeasurementFile.T, salinity);
		// For example, a compensated 8.0 over a result of 10.0 gives 80.0. The width follows the
		// same rule: 12 or the name's length.
		double saturation = (compensatedDO / ConcO2GG.DOConcMg(currentMeasurementFile.T, this.barometricPressure, salinity)) * 100.0;

		String myformatstring = null;
		if (ChannelName.length() > 12)
			myformatstring = "%1$" + ChannelName.length() + ".6f";
		else
			myformatstring = "%1$12.6f";

		printColumn(String.format(l, myformatstring, saturation));
	}
}
