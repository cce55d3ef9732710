/*
 * Swing window that chooses a data folder and runs Concatenator on a background thread. At startup
 * it preselects the first working-directory entry whose name contains "7530-". The import label's
 * text acts as the folder path: the Select button writes it, and the Concatenate button reads it
 * to check for an existing output file and to build the Concatenator. The Concatenate button is
 * disabled while a run is active. A successful run shows a completion message and turns the button
 * back on, and any error shows a dialog and ends the process.
 */
package com.weldenex.control;

import com.weldenex.io.CatFile;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")

public class MainJFrame extends JFrame {
	
	private ButtonGroup buttonGroup1;
	/**
	 * The chooser is kept between clicks, so it reopens in the last directory shown.
	 */
	private JFileChooser dataFileChooser;
	private JButton jImportButton;
	/**
	 * Its text is the folder path passed to Concatenator; the placeholder texts are only set while
	 * the Concatenate button is disabled.
	 */
	private JLabel jImportLabel;
	private JButton jProcessButton;
	private JLabel jLabel1;
	private JProgressBar jProgressBar;

	public MainJFrame() {
		
		
		initComponents();
		this.getContentPane().setBackground(Color.white);
		this.setTitle("miniPAR Concatenate Rev " + Main.Revision);
	
		// try to select DATA folder in working directory as default
		String workingFolder = System.getProperty("user.dir");
		System.out.println("Working directory: " + workingFolder);
		File measurementsFolder = new File(workingFolder );
		String [] measurementFilesAndMaybeOthers = measurementsFolder.list();
		int i;
		
		// The search stops at the first name containing "7530-"; if none matches, i ends equal to
		// the array length.
		for(i=0; i < measurementFilesAndMaybeOthers.length; i++)
		{
			if(measurementFilesAndMaybeOthers[i].contains("7530-"))
				break;
			
		}
			
		if ( i < measurementFilesAndMaybeOthers.length)
		{
			// The match is used as the data folder without checking that it is a directory.
			jImportLabel.setText(workingFolder +  File.separatorChar + measurementFilesAndMaybeOthers[i]);
			jProcessButton.setEnabled(true);
		}
		
		
		else //no data folder found
		{
			jImportLabel.setText("none selected");
			jProcessButton.setEnabled(false);
		}
		
		
			
	}
	
	private void initComponents() {
		dataFileChooser = new JFileChooser();
		buttonGroup1 = new ButtonGroup();
		jLabel1 = new JLabel();
		jImportButton = new JButton();
		jProcessButton = new JButton();
		jImportLabel = new JLabel();
		jProgressBar = new JProgressBar();

		// Closing the window ends the JVM, including a concatenation still running.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setBackground(new java.awt.Color(255, 255, 255));
	
		jLabel1.setIcon(new ImageIcon(getClass().getResource(
				"/com/weldenex/resources/PME logo.jpg")));
			

		jImportButton.setText("Select DATA Folder");
		jImportButton.setToolTipText("Select 'Data' folder containing miniDOT Logger files.");
		jImportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jImportButtonActionPerformed(evt);
			}

		});

		jProcessButton.setText("Concatenate");
		jProcessButton.setToolTipText("Read files, create plot, create concatenated file.");
		jProcessButton.setEnabled(false);
		jProcessButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jProcessButtonActionPerformed(evt);
			}
		});

		jImportLabel.setText("(none selected)");
		jImportLabel.setToolTipText("The location of miniDOT Logger files.");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the logo spans the top, with the two buttons in one column and the
		// progress bar and path label in the column beside it.
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)

				.addGroup(layout
						.createSequentialGroup()
						.addGroup(layout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)

								.addGroup(layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(jImportButton)
												.addComponent(jProcessButton))
										.addGap(7, 7, 7)
							.addGroup(
												layout.createParallelGroup(GroupLayout.Alignment.LEADING)
													.addComponent(jProgressBar, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)	
												.addComponent(jImportLabel,GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE))))
												
						.addContainerGap())
			
				);
		// Vertically, the logo comes first, then the Select button beside the path label on a
		// shared baseline, then the Concatenate button beside the progress bar.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout

						.createSequentialGroup()

						.addGap(7, 7, 7)
						.addComponent(jLabel1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
									.addComponent(jImportButton)
										.addComponent(jImportLabel,
												GroupLayout.PREFERRED_SIZE, 19,
												GroupLayout.PREFERRED_SIZE))
												
						
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.TRAILING)
										.addComponent(jProcessButton)	
										.addComponent(jProgressBar,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE ,GroupLayout.PREFERRED_SIZE)
										)
										
						.addContainerGap(
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		pack();
	}

	private void jImportButtonActionPerformed(ActionEvent evt) {
			
		// select directory, not files
		dataFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		dataFileChooser.setDialogTitle("Select miniPAR DATA folder");
		int returnVal = dataFileChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {

			File file = dataFileChooser.getSelectedFile();
			File d = dataFileChooser.getCurrentDirectory();
			// The chooser's current directory and the selected name are joined to form the path
			// later read by the Concatenate button.
			jImportLabel.setText(d.getPath() + File.separatorChar + file.getName());
			jProcessButton.setEnabled(true);

		}
		// Any other result, such as an error, leaves the label and button unchanged.
		if (returnVal == JFileChooser.CANCEL_OPTION) {
			jImportLabel.setText("(canceled)");
			jProcessButton.setEnabled(false);
		}

	}

	private void jProcessButtonActionPerformed(ActionEvent evt)  {
		final JFrame mjf= this;
		File mc = new File(jImportLabel.getText() + File.separatorChar + CatFile.CatFileName);
		// YES_OPTION and OK_OPTION share the value 0, so only Yes lets the run go on; No, Cancel
		// or closing the dialog aborts it.
		if(mc.exists())
			if(JOptionPane.showConfirmDialog(mjf, "Delete previous concatenated file?") != JOptionPane.OK_OPTION)
				return;
			
		// freeze GUI
		
		jProcessButton.setEnabled(false);
		
		// The work runs on a new thread so the event thread stays free to repaint the progress
		// bar.
		Runnable myRunnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				// The label is read again here, on the worker thread, for the folder path.
				Concatenator myc = new Concatenator(jProgressBar,jImportLabel.getText());
				try 
				{
					myc.Concatenate();
				} 
				catch (IOException e) 
				{
					System.out.println("IOException: " + e);
					JOptionPane.showMessageDialog(mjf, "IOException: " + e, "miniPAR Concatenate Error",	JOptionPane.ERROR_MESSAGE);
					// Every failure ends the process after its dialog, so the completion message
					// and the button re-enable are reached only on success.
					System.exit(0);
				}
				catch(NumberFormatException n)
				{
					System.out.println("Number format error " + n);
					JOptionPane.showMessageDialog(mjf, "Number Format Error: " + n	, "miniPAR Concatenate Error",	JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
				catch(RuntimeException r)
				{
					System.out.println("Error " + r);
					JOptionPane.showMessageDialog(mjf, "Error: " + r, "miniPAR Concatenate Error",	JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
				
				//generate message that work finished
				JOptionPane.showMessageDialog(mjf,
						"miniPAR measurement files concatenated into\n" + jImportLabel.getText()+ File.separatorChar + CatFile.CatFileName,
						"Concatenation Completed", JOptionPane.INFORMATION_MESSAGE);
			// unfreeze GUI
				Runnable dorun = new Runnable(){
			        public void run() {
		        	// The Concatenate button is enabled again only after the completion dialog is
		        	// dismissed.
		        	jProcessButton.setEnabled(true);
			        }};

			    // The button is changed on the event dispatch thread, not on this worker thread.
			    try {SwingUtilities.invokeLater(dorun);} 
			    catch (Exception e) {e.printStackTrace();}
				
		}};
		
		// The thread is started and never joined, so the handler returns at once.
		Thread thread = new Thread(myRunnable);
		thread.start();

	  
	}
	
	
}
