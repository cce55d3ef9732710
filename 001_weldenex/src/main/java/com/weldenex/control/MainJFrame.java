/*
 * Builds the window where a user picks a data folder, enters salinity and either surface elevation
 * or barometric pressure, then starts concatenation. The constructor lays out the widgets and
 * preselects a working-directory entry; the import button can replace it through a folder chooser.
 * The chosen path is kept only as jImportLabel's text, which the process handler reads to look for
 * an old output file and passes to Concatenator. Processing converts the shared number field to a
 * pressure, disables the button and runs Concatenator on a new thread, which re-enables the button
 * on success or ends the program on failure.
 */
package com.weldenex.control;

import com.weldenex.io.CatFile;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Swing delivers the button and radio events on the event dispatch thread; only the Concatenator
 * run is moved onto a thread of its own.
 */
public class MainJFrame extends JFrame
{
    private JFileChooser dataFileChooser;
    private JRadioButton ElevationRadioButton;
    private ButtonGroup buttonGroup1;
    private JButton jImportButton;
    /**
     * Its text is the only record of the chosen folder path. It also shows status words such as
     * "(canceled)", and when it does, the process button is disabled so those words are never used
     * as a path.
     */
    private JLabel jImportLabel;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JProgressBar jProgressBar;
    /**
     * Enabled only while jImportLabel holds a path, and disabled for the length of a run.
     */
    private JButton jProcessButton;
    /**
     * Holds an elevation in meters or a pressure in mbar, depending on which radio button is
     * selected. The process handler reads it both as the pressure source and as the raw header
     * value.
     */
    private JFormattedTextField jElevationFormattedTextField;
    private JRadioButton BPRadioButton;
    /**
     * Salinity in ppt, parsed with Double.parseDouble and passed to Concatenator, which gives it
     * to both the compensation channel and the saturation channel.
     */
    private JFormattedTextField jSalinityFormattedTextField;

    public MainJFrame()
    {
        // The widgets must exist before the preselection below sets the label text and the button
        // state.
        initComponents();

        getContentPane().setBackground(Color.white);
        
        setTitle("miniDOT Concatenate Rev " + Main.Revision);
        
        // preselect the first entry in the working folder whose name contains a supported SN
        
        String workingFolder = System.getProperty("user.dir");
        System.out.println("Working directory: " + workingFolder);
        
        File measurementsFolder = new File(workingFolder);
        
        // File.list returns names in no guaranteed order, so "first" below means first in this
        // listing, not first alphabetically.
        String[] measurementFilesAndMaybeOthers = measurementsFolder.list();

        int i = 0;
        // does this file name contain a supported SN?
        for (i=0; i<measurementFilesAndMaybeOthers.length; i++)
        {
         // The empty branch lets the loop continue. break leaves i at the first name containing
         // any of the three leaders, while a full pass leaves i equal to the length, which the
         // test after the loop checks.
         if // search for filename containing leader of a SN
             ( !measurementFilesAndMaybeOthers[i].contains("7392-") &&
         	   !measurementFilesAndMaybeOthers[i].contains("7450-") &&
               !measurementFilesAndMaybeOthers[i].contains("7405-"))
               {}
         else // found a filename containing desired SN leader
            break;
        }
        // did we find a filename with a currently supported SN?
        if (i < measurementFilesAndMaybeOthers.length)
        {
            // The matched entry, not the working folder itself, becomes the path that processing
            // will treat as the data folder.
            jImportLabel.setText(workingFolder + File.separatorChar + measurementFilesAndMaybeOthers[i]);
            jProcessButton.setEnabled(true);
        }
        else
        { // did not find a file name with any currently supported SN
        	jImportLabel.setText("none selected");
            jProcessButton.setEnabled(false);
        }
    }

    private void initComponents()
    {
        dataFileChooser = new JFileChooser();
        buttonGroup1 = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jImportButton = new JButton();
        jProcessButton = new JButton();
        jImportLabel = new JLabel();
        jProgressBar = new JProgressBar();
        jElevationFormattedTextField = new JFormattedTextField();
        jLabel4 = new JLabel();
        jSalinityFormattedTextField = new JFormattedTextField();
        ElevationRadioButton = new JRadioButton();
        BPRadioButton = new JRadioButton();

        // Closing the window ends the JVM, including any Concatenator thread still running.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBackground(new Color(255, 255, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/weldenex/resources/PME logo.jpg")));
        jLabel3.setText("Surface Elevation (meters)");
        jImportButton.setText("Select DATA Folder");
        jImportButton.setToolTipText("Select 'Data' folder containing miniDOT Logger files.");
        jImportButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jImportButtonActionPerformed(evt);
            }
        });
        jProcessButton.setText("Concatenate");
        jProcessButton.setToolTipText("Read files, create plot, create concatenated file.");
        // Stays off until the constructor or the folder chooser supplies a path.
        jProcessButton.setEnabled(false);
        jProcessButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jProcessButtonActionPerformed(evt);
            }
        });
        jImportLabel.setText("(none selected)");
        jImportLabel.setToolTipText("The location of miniDOT Logger files.");
        // US symbols keep the decimal separator a '.', the only one Double.parseDouble accepts
        // when the handler later reads this text.
        jElevationFormattedTextField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)))));
        jElevationFormattedTextField.setText("0.00");
        jElevationFormattedTextField.setToolTipText("Enter surface elevation above sea level.  Used to compute oxygen saturation.");
        jLabel4.setText("Salinity (ppt)");
        jSalinityFormattedTextField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)))));
        jSalinityFormattedTextField.setText("0.00");
        jSalinityFormattedTextField.setToolTipText("Enter water salinity in ppt for DO saturation calculation");
        ElevationRadioButton.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(ElevationRadioButton);
        // Elevation mode is the default, which matches the label text and the "0.00" value set
        // above.
        ElevationRadioButton.setSelected(true);
        ElevationRadioButton.setText("Elevation");
        ElevationRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ElevationRadioButtonActionPerformed(evt);
            }
        });
        BPRadioButton.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(BPRadioButton);
        BPRadioButton.setText("Barometric Pressure");
        BPRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                BPRadioButtonActionPerformed(evt);
            }
        });
        // Two columns: labels and buttons on the left; on the right, the progress bar, the number
        // fields beside the radio buttons, and the folder label. The salinity field stretches to
        // the elevation field's 73-pixel width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jImportButton)
                            .addComponent(jProcessButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jProgressBar, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jSalinityFormattedTextField, GroupLayout.Alignment.LEADING, 0, 1, Short.MAX_VALUE)
                                    .addComponent(jElevationFormattedTextField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                                .addGap(34, 34, 34)
                                .addComponent(ElevationRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(BPRadioButton))
                            .addComponent(jImportLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Rows from top to bottom: logo, elevation with the radio buttons, salinity, folder
        // selection, then the process button beside the progress bar.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jElevationFormattedTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ElevationRadioButton)
                    .addComponent(BPRadioButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jSalinityFormattedTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jImportButton)
                    .addComponent(jImportLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jProcessButton)
                    .addComponent(jProgressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the frame to the preferred sizes computed from the groups above.
        pack();
    }

    private void jImportButtonActionPerformed(ActionEvent evt)
    {
        // select datafolder
        dataFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        dataFileChooser.setDialogTitle("Select miniDOT DATA folder");

        // Blocks until the dialog closes. The return code chooses a branch below, and an error
        // return matches neither branch, so the label and button stay as they were.
        int returnVal = dataFileChooser.showOpenDialog(MainJFrame.this);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = dataFileChooser.getSelectedFile();
            File d = dataFileChooser.getCurrentDirectory();
            // The path is the chooser's current directory joined with the selected folder's name.
            jImportLabel.setText(d.getPath() + File.separatorChar + file.getName());
            jProcessButton.setEnabled(true);
        }

        if (returnVal == JFileChooser.CANCEL_OPTION)
        {
            // A cancel discards any earlier path, so the button must also be disabled, because the
            // label no longer names a folder.
            jImportLabel.setText("(canceled)");
            jProcessButton.setEnabled(false);
        }
    }

    private void jProcessButtonActionPerformed(ActionEvent evt)
    {
      final JFrame mjf = this;
    	// if output file already exists, confirm
    	File mc = new File(jImportLabel.getText() + File.separatorChar + CatFile.CatFileName);
		if (mc.exists())
		{
			// Any answer other than Yes, including No, Cancel or closing the dialog, returns with
			// the button still enabled and nothing started.
			if ( JOptionPane.showConfirmDialog(mjf, "Delete previous concatenated file?") != JOptionPane.YES_OPTION )
				return;
		}

         // Disabled before the worker starts so a second click cannot launch a parallel run on the
         // same folder; only a run that completes normally turns it back on.
         jProcessButton.setEnabled(false);
         final double pressure;
         
         // An elevation of e meters becomes 101325 * (1 - e/44300)^5.25 Pa, with the power
         // computed as exp(5.25 * ln x). e = 0 gives 101325, and e = 443 gives 0.99^5.25 ≈ 0.9486,
         // about 96119 Pa. At e = 44300 the log is -Infinity and the pressure is 0; above that the
         // result is NaN. Pressure mode multiplies mbar by 100, so 1013.0 gives 101300 Pa.
         if (ElevationRadioButton.isSelected())
            pressure = Math.exp( 5.25 * Math.log( 1 - Double.parseDouble(jElevationFormattedTextField.getText()) / 44300 )) * 101325;
         else
            pressure = Double.parseDouble(jElevationFormattedTextField.getText()) * 100;
            
         // ep is the field's unconverted number in meters or mbar, used only in the header.
         // pressure carries the converted Pa value. The fields are read here, on the event
         // dispatch thread, and not on the worker while a field may be reformatting its text.
         final Concatenator myc = new Concatenator(jProgressBar, jImportLabel.getText(), pressure, Double.parseDouble(jSalinityFormattedTextField.getText()), Double.parseDouble(jElevationFormattedTextField.getText()), (ElevationRadioButton.isSelected()));
         
         // Runs on the new thread so the event dispatch thread stays free to paint the progress
         // updates that Concatenator posts through invokeLater.
         Runnable myRunnable = new Runnable()
            {
            	public void run() 
            	{
               		try
                  {
                     // Each catch below ends the program once its dialog is dismissed, so the
                     // success message and re-enabling run only when Concatenate returns normally.
                     myc.Concatenate();
                  }
		            catch (IOException e)
                  {
                     System.out.println("IOException: " + e);
                     JOptionPane.showMessageDialog(mjf, "IOException: " + e, "miniDOT Concatenate Error", JOptionPane.ERROR_MESSAGE);
                     // showMessageDialog blocks until dismissed, and then the JVM exits with
                     // status 0.
                     System.exit(0);
                  }
              		catch (NumberFormatException n)
                  {
                     // NumberFormatException is a RuntimeException, so its catch must come before
                     // the RuntimeException catch, or the compiler rejects the later catch as
                     // already handled.
                     System.out.println("Number format error " + n);
                     JOptionPane.showMessageDialog(mjf, "Number Format Error: " + n, "miniDOT Concatenate Error", JOptionPane.ERROR_MESSAGE);
                     System.exit(0);
                  }
                  catch (RuntimeException r)
                  {
                     System.out.println("Error " + r);
                     JOptionPane.showMessageDialog(mjf, "Error: " + r, "miniDOT Concatenate Error", JOptionPane.ERROR_MESSAGE);
                     System.exit(0);
                  }
               
                  // Reports the same path the existence check built from the label and
                  // CatFile.CatFileName.
                  JOptionPane.showMessageDialog(mjf, "miniDOT measurement files concatenated into\n" + jImportLabel.getText() + File.separatorChar + CatFile.CatFileName, "Concatenation Completed", JOptionPane.INFORMATION_MESSAGE);                 
                  
                  // The button is a Swing component, so it is re-enabled on the event dispatch
                  // thread through invokeLater rather than from this worker.
                  Runnable dorun = new Runnable()
         			   {
            				public void run() { jProcessButton.setEnabled(true); }
            			};
         				
         		       try {
                     SwingUtilities.invokeLater(dorun);
                  }
         		    catch (Exception e)
                  {
         				e.printStackTrace();
		            }
              	}
            };
   
         Thread thread = new Thread(myRunnable);
         // The handler returns right after start, and the thread keeps myc and mjf until
         // Concatenate finishes.
         thread.start();
    }

    private void ElevationRadioButtonActionPerformed(ActionEvent evt)
    {
        jLabel3.setText("Surface Elevation   (meters)");
        // Switching units resets the value to that unit's default, so a number typed in meters is
        // never read as mbar, or the reverse.
        jElevationFormattedTextField.setText("0.00");
    }

    private void BPRadioButtonActionPerformed(ActionEvent evt)
    {
        jLabel3.setText("Barometric Pressure (mbar)");
        // 1013.0 mbar becomes 101300 Pa in the process handler.
        jElevationFormattedTextField.setText("1013.0");
    }
}
