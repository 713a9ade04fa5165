/*
 * Fires a URL change to the canvas's listeners, using a BrowserEvent built at execute time from
 * the stored URL.
 */
package com.melralix.server;

import com.melralix.swing.event.BrowserEvent;

class SetUrlTask extends BrowserTask
{
    protected String url;

    public SetUrlTask(MozillaBrowserCanvas canvas, String url)
    {
        super(canvas);
        this.url = url;
    }

    public void execute()
    {
        BrowserEvent browserEvent = new BrowserEvent(canvas);
        browserEvent.setURL(url);
        canvas.fireUrlChange(browserEvent);
    }
}
