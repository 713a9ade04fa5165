/*
 * Action listener that forwards each fired action to the paste command of the browser canvas it
 * was built with.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class PasteActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/PasteActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        this.canvas.paste();
    }
}
