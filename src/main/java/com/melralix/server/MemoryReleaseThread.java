/*
 * Calls refreshAll on the canvas registry when BrowserFactory reports result code 1, then requests
 * garbage collection and finalization.
 */
package com.melralix.server;

final class MemoryReleaseThread extends Thread
{
	public void run ()
	{
		if (BrowserFactory.getResultCode() == 1)
			BrowserFactory.getCanvasRegistry().refreshAll();
		System.gc();
		System.runFinalization();
	}
}
