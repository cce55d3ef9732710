/*
 * Channel that writes the current scan's Z acceleration in g with six decimals, padded to at least
 * 12 characters or to the channel name's length, which is 14 here.
 */
package com.weldenex.channel;

import java.io.IOException;
import java.util.Locale;

public class AccelZ extends Channel{

	
	public AccelZ()
	{
		super("Acceleration Z", "(g)");
	}
	
	
	@Override
	public void printEU(Locale l)throws IOException
	{
		String myformatstring = null;
		if(ChannelName.length() > 12)
		{ myformatstring= "%1$"+ChannelName.length()+".6f";}
		else
		{myformatstring="%1$12.6f";}
	
		printColumn(String.format(l,myformatstring, currentMeasurementFile.aZ));
	}
}
