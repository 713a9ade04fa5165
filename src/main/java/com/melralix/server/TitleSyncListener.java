/*
 * Copies every title change reported by the canvas into the frame title of its CloseableWindow.
 */
package com.melralix.server;

import com.melralix.swing.event.BrowserAdapter;
import com.melralix.swing.event.BrowserEvent;

class TitleSyncListener extends BrowserAdapter
{
	private final CloseableWindow window;
	
	TitleSyncListener (CloseableWindow window1)
	{
		window = window1;
	}

	public void onTitleChange (BrowserEvent event)
	{
		window.setTitle (event.getTitle());
	}
}
