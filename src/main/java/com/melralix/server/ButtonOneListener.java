/*
 * Button handler for a PromptDialog: records button result 1 and the checkbox state, then disposes
 * the dialog, so both values are set before it closes.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonOneListener implements ActionListener {
    private final PromptDialog p;

    ButtonOneListener(PromptDialog dialog) {
        this.p = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.p.buttonResult = 1;
        this.p.checkValue = this.p.checkBox.isSelected();
        this.p.dialog.dispose();
    }
}
