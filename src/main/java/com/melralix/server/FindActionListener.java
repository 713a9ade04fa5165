package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*default*/class FindActionListener implements ActionListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/FindActionListener(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void actionPerformed(ActionEvent e) {
        this.canvas.findInPage(MozillaBrowserCanvas.getFindTextField(this.canvas).getText(), MozillaBrowserCanvas.getMatchCaseCheckBox(this.canvas).isSelected(), MozillaBrowserCanvas.getWrapCheckBox(this.canvas).isSelected(), MozillaBrowserCanvas.getBackwardsCheckBox(this.canvas).isSelected());
    }
}
