/*
 * Prints each scan's Q as a column 12 wide with six decimals, since the name "Q" is shorter than
 * 12.
 */
package com.weldenex.channel;

import java.io.IOException;
import java.util.Locale;

public class Q extends Channel
{

	public Q()
	{
		super("Q", "(none)");
	}

	public void printEU(Locale l) throws IOException
	{
		String myformatstring = null;
		if (ChannelName.length() > 12)
			myformatstring = "%1$" + ChannelName.length() + ".6f";
		else
			myformatstring = "%1$12.6f";

		printColumn(String.format(l, myformatstring, currentMeasurementFile.Q));
	}
}
