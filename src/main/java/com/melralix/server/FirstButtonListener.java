/*
 * OK button handler for a PromptDialog: stores BUTTON_OK, copies the checkbox state only when the
 * dialog has a checkbox, leaving checkValue unchanged otherwise, then disposes the dialog.
 */
package com.melralix.server;

import com.melralix.swing.event.PromptEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstButtonListener implements ActionListener {
    private final PromptDialog p;

    FirstButtonListener(PromptDialog dialog) {
        this.p = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.p.buttonResult = PromptEvent.BUTTON_OK;
        if (this.p.hasCheckBox) {
            this.p.checkValue = this.p.checkBox.isSelected();
        }

        this.p.dialog.dispose();
    }
}
