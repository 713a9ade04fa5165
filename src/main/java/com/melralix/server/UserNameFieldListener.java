/*
 * Confirms the PromptDialog the way OK does: copies the user name in every case and the password
 * only when the dialog has one, sets button result 1, records the checkbox if present, and
 * disposes the dialog.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserNameFieldListener implements ActionListener {
    private final PromptDialog p;

    UserNameFieldListener(PromptDialog dialog) {
        this.p = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.p.userName = this.p.userNameField.getText();
        if (this.p.hasPassword) {
            this.p.password = new String(this.p.passwordField.getPassword());
        }

        this.p.buttonResult = 1;
        if (this.p.hasCheckBox) {
            this.p.checkValue = this.p.checkBox.isSelected();
        }

        this.p.dialog.dispose();
    }
}
