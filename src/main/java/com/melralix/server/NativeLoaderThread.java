package com.melralix.server;

import com.melralix.server.swing.SwingWindow;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

final class NativeLoaderThread extends Thread
{
	public void start()
	{
		int resultCode;
		SwingWindow.runPluginPorts();
		resultCode=BrowserFactory.getResultCode();
		// The tree lock of a fresh panel is handed to the native side together with
		// whether the caller is the event dispatch thread.
		if (resultCode == 1 || resultCode == 3 || resultCode == 4)
		    NativeMozillaLibrary.killGTK(new JPanel().getTreeLock(), SwingUtilities.isEventDispatchThread());
	}
}
