package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class DeleteActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/DeleteActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        // 46 is the DOM key code of the Delete key, sent without modifiers
        this.canvas.sendKeyPressToElement(46, 0);
    }
}
