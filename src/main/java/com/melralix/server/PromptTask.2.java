/*
 * Turns a text-payload event into a save prompt. Canvas listeners get a PromptEvent of type 8
 * first, and only when dispatchPromptEvent returns false is a SaveFileDialog shown, with the event
 * title as its approve text. On result 0, which is JFileChooser.APPROVE_OPTION, the chosen path
 * becomes the event's text, and the done flag is set in every case.
 */
package com.melralix.server;

import com.melralix.event.dispatch.TextPayloadEvent;
import com.melralix.swing.event.PromptEvent;

import java.util.EventObject;

final class PromptTask extends BrowserTask2
{
	PromptTask (final TaskQueueThread taskqueue, final MozillaBrowserCanvas nCanvas, final boolean[] doneFlag, final EventObject event, final boolean execFlag)
	{
		super(taskqueue, nCanvas, doneFlag, event, execFlag);
	}

	public void execute ()
	{
		final TextPayloadEvent textEvent = (TextPayloadEvent) event;
		final PromptEvent promptEvent = new PromptEvent (canvas, 8, textEvent.getTitle(), textEvent.getName(), null, null, null, null, textEvent.getKey());
		if (!canvas.dispatchPromptEvent (promptEvent))
		{
			final SaveFileDialog dialog = new SaveFileDialog();
			dialog.show (promptEvent, textEvent.getTitle());
			if (dialog.getResult() == 0)
			{
				textEvent.setText (dialog.getSelectedPath());
			}
		}
		synchronized (flags)
		{
			flags[0] = true;
		}	
	}
}
