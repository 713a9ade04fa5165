/*
 * Wraps a ConfirmingFileChooser for a prompt whose source is a canvas. It opens in the canvas's
 * save directory, preselects the suggested file name, and filters by that name's extension if it
 * has one. After approval it keeps the chosen path and stores the chooser's directory back on the
 * canvas.
 */
package com.melralix.server;

import com.melralix.swing.event.PromptEvent;

import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

public class SaveFileDialog
{
	/**
	 * -1 until show runs, which is also the value of JFileChooser.ERROR_OPTION. After that it
	 * holds the chooser's return code.
	 */
	protected int result = -1;
	/**
	 * Stays empty unless the chooser was approved.
	 */
	protected String selectedPath = "";

	public SaveFileDialog() {}

	public int getResult()
	{
		return result;
	}

	public String getSelectedPath()
	{
		return selectedPath;
	}

	public void show (final PromptEvent event)
	{
		show (event, null);
    }

	public void show (final PromptEvent event, final String approveString)
	{
		// The source is cast to MozillaBrowserCanvas here and to Container below, so it must be
		// both.
		final String initialPath = ((MozillaBrowserCanvas) event.getSource()).getSaveDirectory();
		final ConfirmingFileChooser chooser = new ConfirmingFileChooser (initialPath);
		final ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.setExtension (event.getFileName());
		if (filter.hasExtension())
		{
			chooser.setFileFilter (filter);
		}
		try
		{
			// new File(null) throws NullPointerException, so a missing name just leaves nothing
			// preselected.
			chooser.setSelectedFile (new File (event.getFileName()));
		}
		catch (NullPointerException np)
		{
			// Invalid file name
		}
		// A non-null approveString becomes the approve button text through showDialog; otherwise
		// the standard save dialog is shown.
		if (approveString != null)
		{
			result = chooser.showDialog ((Container) event.getSource(), approveString);
			if (NativeMozillaLibrary.alternateFlow)
			{
				result = chooser.showSaveDialog ((Container) event.getSource());
			}
		}
		else
		{
			result = chooser.showSaveDialog ((Container) event.getSource());
		}
		if (result == JFileChooser.APPROVE_OPTION)
		{
			selectedPath = chooser.getSelectedFile().getPath();
			((MozillaBrowserCanvas) event.getSource()).setSaveDirectory (chooser.getCurrentDirectory().getPath());
		}
	}
}
