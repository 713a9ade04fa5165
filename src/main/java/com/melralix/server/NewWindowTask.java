/*
 * Reports a request for a new window, with the given size and popup browser, to the canvas's
 * listeners. The event is built once, when the task is constructed. If the canvas does not allow
 * popups, the popup is handed to a CloseableWindow instead.
 */
package com.melralix.server;

import com.melralix.swing.event.WindowEvent;

class NewWindowTask extends BrowserTask
{
    WindowEvent windowEvent;

    public NewWindowTask(MozillaBrowserCanvas canvas, int width, int height, MozillaBrowserCanvas popupBrowser)
    {
        super(canvas);
        windowEvent = new WindowEvent(canvas);
        windowEvent.setWidth(width);
        windowEvent.setHeight(height);
        windowEvent.setPopupBrowser(popupBrowser);
    }

    public void execute()
    {
        // A blocked popup is disposed instead of being announced to listeners.
        if (!canvas.getAllowPopups()) {
            new CloseableWindow(canvas, windowEvent.getPopupBrowser());
            if (!NativeMozillaLibrary.branchFlag)
                return;
        }
        // Listeners get the event built in the constructor, with the width, height and popup
        // browser already set.
        canvas.fireNewWindow(windowEvent);
    }
}
