package com.weldenex.control;

import com.weldenex.channel.Battery;
import com.weldenex.channel.Channel;
import com.weldenex.channel.DO;
import com.weldenex.channel.DOSat;
import com.weldenex.channel.Q;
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

/**
 * Merges the measurement files of one folder into a single cat file, one row per scan and one
 * column per channel, and reports progress on a Swing progress bar.
 */
public class Concatenator
{
   public String SN = null;
   private final String measurementsPath;
   private final double salinity;
   private final double pressure;
   private final JProgressBar mpb;
   private final double ep;
   private final boolean eorp;
     
   /**
    * The pressure argument is what saturation is computed from. ep is only echoed in the header:
    * meters when eorp is true, otherwise mbar.
    */
   public Concatenator(JProgressBar mpb, String measurementsPath, double pressure, double salinity, double ep, boolean eorp)
   {
      this.measurementsPath = measurementsPath;
      this.salinity = salinity;
      this.pressure = pressure;
      this.mpb = mpb;
      this.ep = ep;
      this.eorp = eorp;
   }
   
   public void Concatenate() throws IOException, NumberFormatException
   {
      MeasurementFile measurementFile = null;
      CatFile mycatf = null;
      ArrayList<Channel> ChannelArray = new ArrayList<Channel>();
      
      updateProgress(0);
      
      // create all channels that could appear in file
      ChannelArray.add(new TimeSeconds());
      ChannelArray.add(new TimeAsUTCDate());
      ChannelArray.add(new TimeAsDate());
      ChannelArray.add(new Battery());
      ChannelArray.add(new Temperature());
      ChannelArray.add(new DO(salinity));
      ChannelArray.add(new DOSat(pressure, salinity));
      
      ChannelArray.add(new Q());
      
      // measurement folder listing
      File measurementsFolder = new File(measurementsPath);
      String[] measurementFilesAndMaybeOthers = measurementsFolder.list();
      
      // list gives null for a path that is missing or not a folder
      if (measurementFilesAndMaybeOthers == null)
         throw new IOException("Folder not found: " + measurementsPath);
      
      int j = 0;
      int i = 0;
      
      // how many are measurement files?
      for (i=0; i<measurementFilesAndMaybeOthers.length; i++)
         if (this.isMeasurementFile(measurementFilesAndMaybeOthers[i]))
         {
            j = j + 1;
         }   
      
      // A folder with no matching names stops here, before any cat file is opened.
      if (j == 0)
      {
         throw new IOException("No miniDOT .TXT files found");
      }

      // get measurement files (names only) into a new list
      String[] measurementFileNames = new String[j];
      
      j = 0;
      
      for (i=0; i<measurementFilesAndMaybeOthers.length; i++)
         if (this.isMeasurementFile(measurementFilesAndMaybeOthers[i]))
         {
            measurementFileNames[j] = measurementFilesAndMaybeOthers[i];
            j = j + 1;
         }
      
      measurementFilesAndMaybeOthers = null;
      
      // sort it, which will sort by timestamp in filenames
      Arrays.sort(measurementFileNames);
      
      for (int fileindex=0; fileindex<measurementFileNames.length; fileindex++)
      {
         try
         {
            // Progress is the share of files already started; for example, file index 3 of 8 gives
            // 37.
            updateProgress((int)(100.0 * fileindex / measurementFileNames.length));
            System.out.println("processing file: " + measurementFileNames[fileindex]);
            
            measurementFile = new MeasurementFile(measurementsPath, measurementFileNames[fileindex]);
            
            // Empty files are skipped entirely. They neither fix SN nor open the cat file.
            if (measurementFile.length != 0)
            {
               // check for valid sensor SN
               if (SN == null)
                  SN = measurementFile.sensorSN;
   
              if (SN.contentEquals(measurementFile.sensorSN))
               { // correct sensor in this folder, process
                  // set reference to current input measurement file for all channels
                  for (i=0; i<ChannelArray.size(); i++)
                     ChannelArray.get(i).currentMeasurementFile = measurementFile;
   
                  // create new catfile if one hasn't been opened (first file)
                  if (mycatf == null)
                  {
                     // The cat file and its header are written once, for the first accepted file.
                     // Later files only append rows.
                     mycatf = new CatFile(measurementsPath, measurementFile.sensorSN, null);
                     mycatf.printHeader();
                     mycatf.println("DO concentration compensated for salinity: " + salinity + " (ppt)");
                     if (eorp)
                     {
                        mycatf.println("Saturation computed at elevation: " + ep + " (meter)");
                     }
                     else
                     {
                        mycatf.println("Saturation computed at pressure: " + ep + " (mbar)");
                     }
                     mycatf.println("");
   
                     // set reference to current cat file for all channels
                     for (i=0; i<ChannelArray.size(); i++)
                        ChannelArray.get(i).currentCatFile = mycatf;
   
                     // channel names row
                     for (i=0; i<ChannelArray.size(); i++)
                        ChannelArray.get(i).printChannelName();
   
                     mycatf.println("");
   
                     // channel units  row
                     for (i=0; i<ChannelArray.size(); i++)
                        ChannelArray.get(i).printChannelUnit();
   
                     mycatf.println("");
                  }   
   
         		// Each readScan loads one row until it returns -1. Channels print in list order,
         		// which must match the name and unit rows.
         		while (measurementFile.readScan() != -1)
                  {
                     // print channel values for next row
                     for (i=0; i<ChannelArray.size(); i++)
                        ChannelArray.get(i).printEU(Locale.US);
   
                     mycatf.println("");
                  }
               }
               else
               {
                  System.out.println("Incorrect sensor: " + SN);
               }
            }
         }
         catch(IOException e)
         {
            // Any failure in one file ends the whole run, and the message is prefixed with that
            // file's name. The rows written so far are kept.
            if (mycatf != null)
               mycatf.close();
            throw new IOException("File: " + measurementFileNames[fileindex] + "\n" + e);
         }
   		catch (NumberFormatException n)
        {
          if (mycatf != null)
             mycatf.close();
          throw new NumberFormatException("File: " + measurementFileNames[fileindex] + "\n" + n);
        }
         catch (RuntimeException r)
         {
            // such as a scan of fewer than four fields
            if (mycatf != null)
               mycatf.close();
            throw r;
         }
         finally
         {
            // An empty file has no reader. Any other file is closed here, read, skipped or failed.
            if (measurementFile != null && measurementFile.length != 0)
               measurementFile.close();
         }
      }
      
      // no cat file is created when every measurement file was empty or skipped
      if (mycatf != null)
         mycatf.close();
      // The bar is reset to 0 rather than left at 100 after the last file.
      updateProgress(0);
   }
   
   private void updateProgress(final int value)
   {
      // Concatenate runs on a worker thread, so setValue is handed to the event dispatch thread.
      Runnable dorun = new Runnable()
         {
            public void run() 
            { 
               mpb.setValue(value);
            }
         };
               
       try
         {
            SwingUtilities.invokeLater(dorun);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
   }
   
   private boolean isMeasurementFile(String filename)
   {
   	// Accepts names longer than 17 characters with '-' at index 4 and 7 and 'Z' at index 17.
   	// endsWith is case-sensitive, so only a lowercase ".txt" passes.
   	return ((filename.length() > 17) && (filename.charAt(4) == '-') && (filename.charAt(7) == '-') && (filename.charAt(17) == 'Z') && filename.endsWith(".txt"));
   }
}
