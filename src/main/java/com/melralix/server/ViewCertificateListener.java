/*
 * Button handler that calls BadCertificateDialog.showDetailsFor with the event captured at
 * construction, so nothing has to be looked up at click time.
 */
package com.melralix.server;

import com.melralix.swing.event.BadCertificateEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewCertificateListener implements ActionListener
{
	private final BadCertificateEvent event;
	private final BadCertificateDialog owner;

	ViewCertificateListener (BadCertificateDialog owner1, BadCertificateEvent event1)
	{
		owner = owner1;
		event = event1;
	}

	public void actionPerformed (ActionEvent actionEvent)
	{
		BadCertificateDialog.showDetailsFor (owner, event);
	}
}
