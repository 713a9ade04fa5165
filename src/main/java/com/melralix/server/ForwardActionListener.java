/*
 * Action listener that moves the given browser canvas one step forward in its history each time
 * the action fires.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class ForwardActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/ForwardActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        this.canvas.goForward();
    }
}
