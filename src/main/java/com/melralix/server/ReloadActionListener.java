/*
 * Action listener that calls reload on the browser canvas with RELOAD_NORMAL each time the action
 * fires.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class ReloadActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/ReloadActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        this.canvas.reload(MozillaBrowserCanvas.RELOAD_NORMAL);
    }
}
