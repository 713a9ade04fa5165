/*
 * Action listener that disposes the dialog it was built with whenever the action fires, which
 * releases that dialog's native window resources.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/*default*/class CloseDialogActionListener implements ActionListener {
    private final JDialog dialog;

    private final MozillaBrowserCanvas canvas;

    /*default*/CloseDialogActionListener(MozillaBrowserCanvas canvas, JDialog dialog) {
        this.canvas = canvas;
        this.dialog = dialog;
    }


    public void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
