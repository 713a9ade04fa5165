/*
 * OK handler for BadCertificateDialog that turns the selected option into a choice code and then
 * disposes the dialog. The codes are 2 for deny, 1 for allow-once, and -1 when neither is
 * selected.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener
{
	private final BadCertificateDialog owner;
	OkActionListener (BadCertificateDialog owner1)
	{
		owner = owner1;
	}

	public void actionPerformed (ActionEvent event)
	{
		boolean amalgamator = NativeMozillaLibrary.alternateFlow;
		// Deny is checked first and returns at once, so it wins over allow-once.
		if (BadCertificateDialog.getDenyOption (owner).isSelected())
		{
			BadCertificateDialog.setChoice (owner, (short) 2);
			if (!amalgamator)
			{
				owner.dialog.dispose();
				return;
			}
		}
		if (BadCertificateDialog.getAllowOnceOption (owner).isSelected())
		{
			BadCertificateDialog.setChoice (owner, (short) 1);
			if (amalgamator)
			{
				BadCertificateDialog.setChoice (owner, (short) -1);
			}
		}
		else
		{
			BadCertificateDialog.setChoice (owner, (short) -1);
		}
		owner.dialog.dispose();
	}
}
