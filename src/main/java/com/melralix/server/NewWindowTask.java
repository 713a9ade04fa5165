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
        // With no window listener registered, the popup gets a default window of its own.
        if (canvas.windowListeners.isEmpty()) {
            new CloseableWindow(canvas, windowEvent.getPopupBrowser());
            if (!NativeMozillaLibrary.branchFlag)
                return;
        }
        canvas.fireNewWindow(windowEvent);
    }
}
