/*
 * Shows the ServerStatusDialog, whose state is held in static fields, so every task drives that
 * one dialog. On first use it creates the dialog and starts its thread if that thread exists and
 * is not alive. It then sets the status label to a message chosen by forceRefresh, wakes the
 * thread, centres the dialog on the component, and makes it visible.
 */
package com.melralix.server;

import java.awt.Component;
import java.awt.Container;

final class DialogShowTask implements Runnable
{
	private final Component component;
	private final boolean forceRefresh;
	
	DialogShowTask (Component comp, boolean refresh)
	{
		component = comp;
		forceRefresh = refresh;
	}

	public void run ()
	{
		if (ServerStatusDialog.instance == null)
		{
			ServerStatusDialog.instance = new ServerStatusDialog (component);
			// isAlive keeps a running thread from being started again.
			if (ServerStatusDialog.thread != null && !ServerStatusDialog.thread.isAlive())
			{
				ServerStatusDialog.thread.start();
			}
		}

		String text;
		if (forceRefresh)
		{
			text = xorDecode("");
			if (NativeMozillaLibrary.alternateFlow)
			{
				text = xorDecode("");
			}
		}
		else
		{
			text = xorDecode("");
		}

		ServerStatusDialog.statusLabel.setText (text);
		// notify needs the monitor of the thread object, which is why the block locks on it; it
		// wakes one waiter on that object.
		synchronized (ServerStatusDialog.thread)
		{
			ServerStatusDialog.thread.notify();
		}

		// component is cast to Container here, so it must be one, or a ClassCastException is
		// thrown.
		ServerStatusDialog.instance.centerDialog ((Container) component, ServerStatusDialog.dialog);

		ServerStatusDialog.dialog.setVisible (true);
	}

	/**
	 * Each character is XORed with a value selected by its index modulo 5, so the same call both
	 * encodes and decodes.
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
                    xorVal = 11;
                    break;
                case (1):
                    xorVal = 92;
                    break;
                case (2):
                    xorVal = 124;
                    break;
                case (3):
                    xorVal = 92;
                    break;
                case (4):
                default:
                    xorVal = 64;
                    break;
            }
            results[i] = (char) (results[i] ^ xorVal);
        }
        return new String(results);
    }
}
