/*
 * Builds a WindowEvent with the requested width and height when the task is built, and fires it to
 * the canvas's resize listeners.
 */
package com.melralix.server;

import com.melralix.swing.event.WindowEvent;

class ResizeWindowTask extends BrowserTask
{
    /**
     * These copies are not read by execute, which uses the event built from the same values.
     */
    int width;
    int height;
    WindowEvent windowEvent;

    public ResizeWindowTask(MozillaBrowserCanvas canvas, int width, int height)
    {
        super(canvas);
        this.width = width;
        this.height = height;
        windowEvent = new WindowEvent(canvas);
        windowEvent.setWidth(width);
        windowEvent.setHeight(height);
    }

    public void execute()
    {
        canvas.fireWindowResize(windowEvent);
    }
}
