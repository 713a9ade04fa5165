/*
 * A FileFilter that accepts directories and files whose lowercased extension equals the stored
 * one. setExtension takes a whole file name and keeps only its extension, so hasExtension tells
 * whether that name had one.
 */
package com.melralix.server;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter
{
	String extension;

	public boolean accept (File file)
	{
		if (file.isDirectory()) return true;
		String ext = getExtension (file.getName());
		// getExtension lowercases both sides, so matching ignores case. With no stored extension,
		// no file matches, but directories still pass.
		if (ext != null && ext.equals (extension)) return true;
		return false;
	}

	public String getDescription()
	{
		return xorDecode("") + extension;
	}

	/**
	 * Takes the text after the last dot, lowercased, so "a.TAR.Gz" gives "gz". It returns null for
	 * a null name, a name without a dot, a leading dot (".profile") or a trailing dot ("file.").
	 */
	public String getExtension (String s)
	{
		String ext = null;
		if (s != null)
		{
			int offset = s.lastIndexOf ('.');
			if ( offset > 0 && offset < s.length() - 1)
			{
				ext = s.substring (offset + 1).toLowerCase();
			}
		}
		return ext;
	}

	public boolean hasExtension()
	{
		return extension != null;
	}
	public void setExtension (String called)
	{
		extension = getExtension (called);
	}

	/**
	 * Each character is XORed with one of five values chosen by index modulo 5, so the transform
	 * undoes itself.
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
                    xorVal = 66;
                    break;
                case (1):
                    xorVal = 65;
                    break;
                case (2):
                    xorVal = 95;
                    break;
                case (3):
                    xorVal = 88;
                    break;
                case (4):
                default:
                    xorVal = 31;
                    break;
            }
            results[i] = (char) (results[i] ^ xorVal);
        }
        return new String(results);
    }
}
