/*
 * Starts the program by creating and showing the main window on the Swing event dispatch thread.
 */
package com.weldenex.control;

import javax.swing.SwingUtilities;

public class Main
{
	// shown in the window's title
	public static final String Revision = "1.0";

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new MainJFrame().setVisible(true);
			}
		});
	}
}
