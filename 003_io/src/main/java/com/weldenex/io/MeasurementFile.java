package com.weldenex.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MeasurementFile {
	private BufferedReader measurementFileReader = null;
	public long length;
	public String sensorSN, revisionLine, captionLine;
	public int NScan;
    public long scanTime;
    // V is the fourth field, DO or PAR; Q is a DO scan's fifth field, aX, aY and aZ a PAR scan's
    // fifth to seventh.
    public double Battery, T, V, Q, aX, aY, aZ;

	public MeasurementFile(String pathname, String filename) throws IOException {

		File measurementFile =  new File(pathname + File.separatorChar + filename);
		// File.length() also returns 0 for a missing file; in both cases the reader stays null, so
		// readScan and close must not be called.
		length = measurementFile.length();
		
		//*****************************************************
		// Quit without opening the data file if it is empty
		// or missing.
		//*****************************************************
		if (length == 0)
			return;

		// The three header lines are read here, leaving the reader at the first scan line.
		measurementFileReader =
			new BufferedReader(new FileReader(pathname + File.separatorChar + filename));
		
		//*****************************************************
		// Read the SN, revision and caption lines
		//*****************************************************
        sensorSN = measurementFileReader.readLine();
        revisionLine = measurementFileReader.readLine();
        captionLine = measurementFileReader.readLine();				
	}
	
	public int readScan() throws IOException, NumberFormatException
	{
		String rawScan, lineElements[];

		rawScan = measurementFileReader.readLine();
		// Returns -1 at end of file, 0 after a scan is parsed.
		if (rawScan == null) return -1;
		
        // A scan needs at least four comma-separated fields; fewer throws
        // ArrayIndexOutOfBoundsException. Seven fields or more give the accelerations, five or six Q.
        lineElements = rawScan.split(",");
        scanTime = Long.parseLong(lineElements[0]);
		Battery = Double.parseDouble(lineElements[1]);
		T = Double.parseDouble(lineElements[2]);
		V = Double.parseDouble(lineElements[3]);
		if (lineElements.length >= 7)
		{
			aX = Double.parseDouble(lineElements[4]);
			aY = Double.parseDouble(lineElements[5]);
			aZ = Double.parseDouble(lineElements[6]);
		}
		else if (lineElements.length > 4)
			Q = Double.parseDouble(lineElements[4]);
		return 0;
	}
	
	public void close() throws IOException
	{
	  	  measurementFileReader.close();
	}

}
