/*
 * Cancel handler for BadCertificateDialog that stores the choice -1 first, so it is already set
 * once the dialog is disposed.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
	private final BadCertificateDialog owner;
	CancelActionListener (BadCertificateDialog owner1)
	{
		owner = owner1;
	}

	public void actionPerformed (ActionEvent ev)
	{
		BadCertificateDialog.setChoice (owner, (short) -1);
		owner.dialog.dispose();
	}
}
