/*
 * Only hides the shared ServerStatusDialog without disposing it, so DialogShowTask can make it
 * visible again.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener
{
	private final ServerStatusDialog owner;
	
	OkListener (ServerStatusDialog owner1)
	{
		owner = owner1;
	}

	public void actionPerformed (ActionEvent actionEvent)
	{
		ServerStatusDialog.dialog.setVisible (false);
	}
}
