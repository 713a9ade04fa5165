/*
 * Sends a scroll position to a document: execute builds a ScrollEvent from the target, both
 * offsets and the canvas, and the target document dispatches it.
 */
package com.melralix.server;

import com.melralix.dom.server.WebDocument;
import com.melralix.swing.event.ScrollEvent;

class ScrollTask extends BrowserTask {

    WebDocument target;
    long scrollX;
    /**
     * Offsets are long values, passed unchanged into the ScrollEvent.
     */
    long scrollY;

    public ScrollTask(MozillaBrowserCanvas canvas, WebDocument target, long scrollX,
            long scrollY) {
        super(canvas);
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.target = target;
    }

    public void execute() {
        ScrollEvent se = new ScrollEvent(target, scrollX, scrollY, canvas);
        target.dispatchScrollEvent(se);
    }

}
