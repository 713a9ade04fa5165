/*
 * Action listener that runs findInPage on the canvas. It passes the text of the find field and the
 * current states of the match-case, wrap and backwards check boxes, all read when the action
 * fires.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class FindActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/FindActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        this.canvas.findInPage(MozillaBrowserCanvas.getFindField(this.canvas).getText(), MozillaBrowserCanvas.getMatchCaseBox(this.canvas).isSelected(), MozillaBrowserCanvas.getWrapBox(this.canvas).isSelected(), MozillaBrowserCanvas.getBackwardsBox(this.canvas).isSelected());
    }
}
