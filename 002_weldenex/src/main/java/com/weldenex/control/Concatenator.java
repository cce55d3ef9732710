/*
 * Merges every matching measurement text file in one folder into a single concatenated output
 * file, one row per scan. File names are filtered, sorted, and read in order with MeasurementFile.
 * Each channel holds the current MeasurementFile and the CatFile in shared fields, which must be
 * set before it prints. The first non-empty file fixes the sensor serial, and later files with
 * another serial are skipped. Progress is posted to the Swing progress bar as a percentage of
 * files started.
 */
package com.weldenex.control;

import com.weldenex.channel.AccelX;
import com.weldenex.channel.AccelY;
import com.weldenex.channel.AccelZ;
import com.weldenex.channel.Battery;
import com.weldenex.channel.Channel;
import com.weldenex.channel.PAR;
import com.weldenex.channel.Temperature;
import com.weldenex.channel.TimeAsDate;
import com.weldenex.channel.TimeAsUTCDate;
import com.weldenex.channel.TimeSeconds;
import com.weldenex.io.CatFile;
import com.weldenex.io.MeasurementFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class Concatenator {

	 private final String measurementsPath;	
	 /**
	  * Null means the first non-empty file supplies the serial; a value set before Concatenate is
	  * used as the required serial.
	  */
	 public String SN = null;
	 private final JProgressBar mpb;
	
	 
	 public Concatenator(JProgressBar  pb, String pth)
	 {
		 measurementsPath = pth;
		 mpb=pb;
	 }
	 
	 /**
	  * Fails on a missing folder, on no matching files, or on a read or parse error; on failure
	  * the output file is closed and keeps the rows already written.
	  */
	 public void Concatenate()throws IOException, NumberFormatException
	{
		 MeasurementFile measurementFile = null;
		 CatFile mycatf = null;
		 String[] measurementFileNames;
		 // The output's column order is the order in which channels are added here.
		 ArrayList<Channel> ChannelArray = new ArrayList<Channel>();
		 int i,j;		 
		 updateProgress(0);
		 ChannelArray.add(new TimeSeconds());
		 ChannelArray.add(new TimeAsUTCDate());
		 ChannelArray.add(new TimeAsDate());
		 ChannelArray.add(new Battery());
		 ChannelArray.add(new Temperature());
		 ChannelArray.add(new PAR());
		 ChannelArray.add(new AccelX());
		 ChannelArray.add(new AccelY());
		 ChannelArray.add(new AccelZ());
		 
		// obtain list of filenames
		 File measurementsFolder = new File(measurementsPath );
		 String[] measurementFilesAndMaybeOthers = measurementsFolder.list();
		 // list gives null for a path that is missing or not a folder
		 if(measurementFilesAndMaybeOthers == null)
			 throw new IOException("Folder not found: " + measurementsPath);
		 // Two passes: the first counts matches to size the array, and the second fills it.
		 j=0;
		 for(i=0; i < measurementFilesAndMaybeOthers.length; i++)
		 {
			 if(isMeasurementFile(measurementFilesAndMaybeOthers[i]))
				 j++;
		 }
		 
		 if(j == 0)
		 {
			 throw new IOException("No miniPAR .TXT files found");
		 }
		 measurementFileNames = new String[j];
		 j=0;
		 for(i=0; i < measurementFilesAndMaybeOthers.length; i++)
		 {
			 if(isMeasurementFile(measurementFilesAndMaybeOthers[i]))
			 {
				 measurementFileNames[j]= measurementFilesAndMaybeOthers[i];
				 j++;
			 }
		 }
		
		 measurementFilesAndMaybeOthers = null;
		 
		
		
		
		 // sort filenames
		 Arrays.sort(measurementFileNames);

		 // process each file
		 for(int fileindex=0; fileindex < measurementFileNames.length ; fileindex++)
		 {
			 try
			 {
			 // The percentage is taken before each file is read, so with 10 files the bar shows 0,
			 // 10 … 90 and never 100; it is reset to 0 at the end.
			 updateProgress((int)(100.0*fileindex/measurementFileNames.length));
			 System.out.println("processing file: "+ measurementFileNames[fileindex]);
			 measurementFile = new MeasurementFile(measurementsPath,measurementFileNames[fileindex]); // Read file
			 // An empty file writes nothing and is not closed in the finally block.
			 if(measurementFile.length != 0) // if file empty, do nothing
			 {
				  
				 if(SN== null)
					 SN=measurementFile.sensorSN;
				 
				 // A file whose serial differs is only reported on the console; its rows are
				 // dropped.
				 if(SN.contentEquals(measurementFile.sensorSN))
				 {
				 // set new measurement file in channels
				 for(i=0; i < ChannelArray.size(); i++)
					 ChannelArray.get(i).currentMeasurementFile=measurementFile;

			//..   if catfile doesn't already exist, create it and write header and list channels
				 if(mycatf == null)				
				 {
					 // The output is created once, from the first accepted file. It gets a header,
					 // then a row of channel names and a row of units, so every channel must have
					 // currentCatFile set before printing names.
					 mycatf =  new CatFile(measurementsPath ,measurementFile.sensorSN, null);
					 mycatf.printHeader();
					 mycatf.println("");
				

					 for(i=0; i < ChannelArray.size(); i++)
						 ChannelArray.get(i).currentCatFile=mycatf;

					 for(i=0; i < ChannelArray.size(); i++)
						 ChannelArray.get(i).printChannelName();
					
					 mycatf.println("");
					
					 for(i=0; i < ChannelArray.size(); i++)
						 ChannelArray.get(i).printChannelUnit();
					
					 mycatf.println("");
				 }
				 
				// readScan returns -1 at the end of the file. Each scan becomes one row, formatted
				// with Locale.US so decimals use a dot whatever the default locale is.
				while(measurementFile.readScan() != -1 )
				 {
					
					 for(i=0; i < ChannelArray.size(); i++)
					 {
						 ChannelArray.get(i).printEU(Locale.US);
					 }
					 mycatf.println("");
				 }
				 }
				else
				 System.out.println("Incorrect sensor: "+ SN);
			 }
		}
		 catch(IOException e)
		 {
				// The original exception is kept only as text after the file name, not as the
				// cause. The rows written so far are kept.
				if(mycatf != null)
					mycatf.close();
				// The file name is put in front so the error dialog shows which file failed.
				throw new IOException("File: " + measurementFileNames	[fileindex] + "\n" +e );
			 
		 }
		 catch(NumberFormatException n)
		 {
				if(mycatf != null)
					mycatf.close();
					throw new NumberFormatException("File: " + measurementFileNames	[fileindex] + "\n" +n);
			
		 } 
		 catch(RuntimeException r)
		 {
				// such as a scan of fewer than four fields
				if(mycatf != null)
					mycatf.close();
				throw r;
		 }
		 finally
		 {
			 // An empty file has no reader. Any other file is closed here, read, skipped or failed.
			 if(measurementFile != null && measurementFile.length != 0)
				 measurementFile.close();
		 }
			
		 }
		 // Null only when every file was empty, in which case no output was created.
		 if(mycatf != null)
			 mycatf.close();
		 updateProgress(0);
	}
	 
		/**
		 * Concatenate is run off the event dispatch thread, so the bar is changed through
		 * invokeLater.
		 */
		private void updateProgress(final int value){
		    Runnable dorun = new Runnable(){
		        public void run() {
		        	mpb.setValue(value);
		        }};

		    try {SwingUtilities.invokeLater(dorun);} 
		    catch (Exception e) {e.printStackTrace();}
		}
	 private boolean isMeasurementFile(String filename)
	 {   	 
		 // The filename needs more than 17 characters, '-' at indexes 4 and 7, 'Z' at index 17,
		 // and a ".txt" ending; endsWith is case-sensitive, so ".TXT" does not match.
		 return (filename.length() > 17) && (filename.charAt(4) == '-') && (filename.charAt(7) == '-') && (filename.charAt(17) == 'Z')&& (filename.endsWith(".txt"));
				 
	 }
}
