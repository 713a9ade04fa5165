package com.melralix.server;

import com.melralix.swing.event.BadCertificateEvent;

import java.util.EventObject;

final class BadCertificateTask extends BrowserTask2
{
	BadCertificateTask (final TaskQueueThread taskqueue, final MozillaBrowserCanvas nCanvas, final boolean[] doneFlag, final EventObject event)
	{
		super(taskqueue, nCanvas, doneFlag, event);
	}

	public void execute ()
	{
		short result = canvas.dispatchBadCertificateEvent ((BadCertificateEvent) event);
		if (result == -1)
		{
			NativeMozillaLibrary.setGUIFrozen (true);
			final BadCertificateDialog out = new BadCertificateDialog (((BadCertificateEvent) event).getCertificate());
			out.showDialog ((BadCertificateEvent) event);
			result = out.getChoice ();
			NativeMozillaLibrary.setGUIFrozen (false);
		}
		((BadCertificateEvent) event).setAction (result);

		synchronized (flags)
		{
			flags[0] = true;
		}	
	}
}
