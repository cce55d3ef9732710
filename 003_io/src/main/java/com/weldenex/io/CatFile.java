package com.weldenex.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CatFile {

	String SN;
	String sensorSN;

	// The one name of the concatenated file, which the frames also look for.
	public static final String CatFileName = "CAT.TXT";

	private BufferedWriter catFileWriter = null;	//** writer for the CAT.TXT file

	//*********************************************************	
	// * Open the file
	// *********************************************************	
	public CatFile(String path, String SN, String sensorSN) throws IOException {
		this.SN = SN;
		this.sensorSN = sensorSN;
		// Creates or truncates CAT.TXT in the given directory, so an existing file of that name is
		// overwritten.
		catFileWriter = new BufferedWriter(new FileWriter(path + File.separatorChar + CatFileName));
	}

	public void printHeader() throws IOException {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMdd HH:mm:ss zzz");
		println("ProOCO2 Logger Concatenated Data File");
		println("Logger:             " +SN);
		// The sensor line is written only when a sensor SN was given.
		if(sensorSN != null) {
		println("Sensor:             "+sensorSN);
		}
		println("Concatenation Date: "+ formatter.format(c.getTime()));
		println("");
	}

	public void print(String StringtoPrint) throws IOException {
		catFileWriter.write(StringtoPrint);
	}

	public void println(String StringtoPrint) throws IOException {
		print(StringtoPrint);
		catFileWriter.newLine();
	}

	/**
	 * Buffered text reaches the file only on flush or close, so close must be called.
	 */
	public void close() throws IOException {
		catFileWriter.flush();
		catFileWriter.close();
	}

}
