/*
 * Channel that writes the current scan's V value as PAR with six decimals; the name "PAR" has only
 * 3 characters, so the column width stays at 12.
 */
package com.weldenex.channel;

import java.io.IOException;
import java.util.Locale;

public class PAR extends Channel{

	
	public PAR()
	{
		super("PAR", "(umol/(s m^2)");
	}
	
	
	@Override
	public void printEU(Locale l)throws IOException
	{
		String myformatstring = null;
		if(ChannelName.length() > 12)
		{ myformatstring= "%1$"+ChannelName.length()+".6f";}
		else
		{myformatstring="%1$12.6f";}
	
		printColumn(String.format(l,myformatstring,currentMeasurementFile.V));
	}
}
