/*
 * Handles a bad-certificate event for a canvas. Listeners are asked first, and only when they
 * return -1 is a BadCertificateDialog shown while the native GUI is frozen. The resulting action
 * is written back into the event, and the done flag is raised.
 */
package com.melralix.server;

import com.melralix.swing.event.BadCertificateEvent;

import java.util.EventObject;

final class BadCertificateTask extends CanvasEventTask
{
	BadCertificateTask (final TaskQueueThread taskqueue, final MozillaBrowserCanvas nCanvas, final boolean[] doneFlag, final EventObject event)
	{
		super(taskqueue, nCanvas, doneFlag, event);
	}

	public void perform ()
	{
		short result = canvas.fireBadCertificate ((BadCertificateEvent) event);
		if (result == -1)
		{
			// The freeze covers the whole time from building the dialog until getChoice returns.
			NativeMozillaLibrary.setGUIFrozen (true);
			final BadCertificateDialog out = new BadCertificateDialog (((BadCertificateEvent) event).getCertificate());
			out.showDialog ((BadCertificateEvent) event);
			result = out.getChoice ();
			NativeMozillaLibrary.setGUIFrozen (false);
		}
		((BadCertificateEvent) event).setAction (result);

		synchronized (results)
		{
			results[0] = true;
		}	
	}
}
