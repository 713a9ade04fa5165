/*
 * Turns a pair of done and total counts into a NetworkEvent and fires it to the canvas's progress
 * listeners when executed.
 */
package com.melralix.server;

import com.melralix.swing.event.NetworkEvent;

class ProgressTask extends BrowserTask
{
    protected int done;
    protected int total;

    public ProgressTask(MozillaBrowserCanvas canvas, int done, int total)
    {
        super(canvas);
        this.done = done;
        this.total = total;
    }

    public void execute()
    {
        // A new event is built on each execute, so the two counts are read at that point.
        NetworkEvent networkEvent = new NetworkEvent(canvas);
        networkEvent.setProgress(this.done, this.total);
        canvas.fireProgressChange(networkEvent);
    }
}
