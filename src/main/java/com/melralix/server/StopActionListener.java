/*
 * Action listener that calls stopLoad on the browser canvas it was built with each time the action
 * fires.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class StopActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/StopActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        this.canvas.stopLoad();
    }
}
