package com.melralix.server;

import com.melralix.swing.event.PromptEvent;

import java.awt.Container;
import java.io.File;

public class SaveFileDialog
{
	protected int result = -1;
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
		final String initialPath = ((MozillaBrowserCanvas) event.getSource()).getSaveDirectory();
		final ConfirmingFileChooser www = new ConfirmingFileChooser (initialPath);
		final ExtensionFileFilter foo = new ExtensionFileFilter();
		foo.setExtension (event.getFileName());
		if (foo.hasExtension())
		{
			www.setFileFilter (foo);
		}
		try
		{
			www.setSelectedFile (new File (event.getFileName()));
		}
		catch (NullPointerException np)
		{
			// Invalid file name
		}
		if (approveString != null)
		{
			result = www.showDialog ((Container) event.getSource(), approveString);
			if (NativeMozillaLibrary.alternateFlow)
			{
				result = www.showSaveDialog ((Container) event.getSource());
			}
		}
		else
		{
			result = www.showSaveDialog ((Container) event.getSource());
		}
		if (result == 0)
		{
			selectedPath = www.getSelectedFile().getPath();
			final String bar = www.getCurrentDirectory().getPath();
			((MozillaBrowserCanvas) event.getSource()).setSaveDirectory (bar);
		}
	}
}
