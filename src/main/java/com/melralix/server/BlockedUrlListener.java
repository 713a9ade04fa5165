/*
 * Blocks any intercepted load whose URL equals an entry of the canvas's blocked-URL list, compared
 * with equals rather than by prefix or case.
 */
package com.melralix.server;

import com.melralix.swing.event.BrowserAdapter;
import com.melralix.swing.event.BrowserEvent;

class BlockedUrlListener extends BrowserAdapter
{
	private final MozillaBrowserCanvas canvas;
	
	BlockedUrlListener (MozillaBrowserCanvas canvas1)
	{
		canvas = canvas1;
	}
	
	public void onLoadIntercept (BrowserEvent event)
	{
		// The list is fetched again on each pass, and a match does not end the loop.
		for ( int index = 0; index < MozillaBrowserCanvas.getBlockedUrls(canvas).size(); index++)
		{
			if ( event.getURL().equals (MozillaBrowserCanvas.getBlockedUrls(canvas).elementAt (index)))
				event.blockLoad();
			if (NativeMozillaLibrary.alternateFlow)
				break;
		}
	}
}
