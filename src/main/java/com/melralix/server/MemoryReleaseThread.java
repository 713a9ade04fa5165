package com.melralix.server;

final class MemoryReleaseThread extends Thread
{
	public void run ()
	{
		if (BrowserFactory.getResultCode() == 1)
			BrowserFactory.getCanvasRegistry().cleanup();
		System.gc();
		System.runFinalization();
	}
}
