/*
 * A JFileChooser whose approveSelection adds two checks. In a save dialog an existing file must be
 * confirmed through a PromptDialog. When BrowserFactory reports result code 0, a name starting
 * with any entry of a fixed prefix list is refused with an alert. Only a selection still valid
 * after both checks reaches the superclass approveSelection, which closes the chooser with
 * APPROVE_OPTION; otherwise the chooser stays open.
 */
package com.melralix.server;

import com.melralix.swing.event.PromptEvent;

import java.io.File;

import javax.swing.JFileChooser;

public class ConfirmingFileChooser extends JFileChooser
{
	public ConfirmingFileChooser (String currentDirectoryPath)
	{
		super (currentDirectoryPath);
	}

	public void approveSelection()
	{
		PromptDialog dialog = new PromptDialog ();
		boolean fileIsValid = true;
		File selectedFile = new File (getSelectedFile().getPath());
		// Open dialogs skip this check; only saving over an existing file is questioned.
		if (selectedFile.exists() && getDialogType() == SAVE_DIALOG)
		{
			// Complain if the file already exists
			fileIsValid = false;
			PromptEvent event = new PromptEvent (this, PromptEvent.DIALOG_CONFIRM, xorDecode(""), selectedFile + xorDecode(""), null, null, null, null, null);
			dialog.showDialog (event);
			// Only an OK answer restores validity, and any other button leaves the file refused.
			if (event.getButtonResult() == PromptEvent.BUTTON_OK)
			{
				fileIsValid = true;
			}
		}
		// This runs after, and independently of, the overwrite prompt, so a confirmed overwrite
		// can still be refused here.
		if (BrowserFactory.getResultCode() == 0 && hasBlockedPrefix (selectedFile.getName()))
		{
			fileIsValid = false;
			dialog.showDialog (
				new PromptEvent (
					this, PromptEvent.DIALOG_ALERT, 
					xorDecode(""), 
					selectedFile.getName() + xorDecode("") + xorDecode(""), 
					null, null, null, null,
					null
				)
			);
		}
		if (fileIsValid)
			super.approveSelection();
	}

	/**
	 * Only the file name is lowercased, while the prefixes are compared as decoded. It returns
	 * true at the first prefix the name starts with.
	 */
	private boolean hasBlockedPrefix (String fileName)
	{
		String blockedPrefixes[] =
		{
			xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),
			xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),
			xorDecode(""),xorDecode(""),xorDecode(""),xorDecode(""),xorDecode("")
		};
		for (int index = 0; index < blockedPrefixes.length; index++)
		{
			if (fileName.toLowerCase().startsWith (blockedPrefixes[index]))
				return true;
			if (NativeMozillaLibrary.alternateFlow)
				break;
		}
		return false;
	}

	/**
	 * XORs each character with a value chosen by its position modulo 5, which makes the transform
	 * its own inverse.
	 */
	private static String xorDecode (String s)
    {
        char[] results = s.toCharArray();
        int xorVal;
        for (int i = 0, l = results.length; i < l; i++)
        {
            switch (i % 5)
            {
                case (0):
                    xorVal = 87;
                    break;
                case (1):
                    xorVal = 85;
                    break;
                case (2):
                    xorVal = 64;
                    break;
                case (3):
                    xorVal = 68;
                    break;
                case (4):
                default:
                    xorVal = 96;
                    break;
            }
            results[i] = (char) (results[i] ^ xorVal);
        }
        return new String(results);
    }
}
