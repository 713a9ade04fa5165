/*
 * Component listener that reacts only to resize events, passing the canvas's own current width and
 * height back into its setSize. Hide, move and show events are ignored.
 */
package com.melralix.server;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/*default*/class ResizeListener implements ComponentListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/ResizeListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        this.canvas.setSize(this.canvas.getWidth(), this.canvas.getHeight());
    }

    public void componentShown(ComponentEvent e) {
    }
}
