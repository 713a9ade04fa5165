/*
 * Fires a title change to the canvas's listeners, using a BrowserEvent built at execute time from
 * the stored title.
 */
package com.melralix.server;

import com.melralix.swing.event.BrowserEvent;

class SetTitleTask extends BrowserTask
{
    protected String title;

    public SetTitleTask(MozillaBrowserCanvas canvas, String title)
    {
        super(canvas);
        this.title = title;
    }

    public void execute()
    {
        BrowserEvent browserEvent = new BrowserEvent(canvas);
        browserEvent.setTitle(title);
        canvas.fireTitleChange(browserEvent);
    }
}
