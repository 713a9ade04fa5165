/*
 * OK handler for the login PromptDialog: copies only the fields the dialog has, sets button result
 * 1, then disposes the dialog.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginOkListener implements ActionListener {
    private final PromptDialog p;

    LoginOkListener(PromptDialog dialog) {
        this.p = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (this.p.hasUserName) {
            this.p.userName = this.p.userNameField.getText();
        }

        if (this.p.hasPassword) {
            // getPassword returns a char array, so it is turned into a String for the dialog's
            // password field.
            this.p.password = new String(this.p.passwordField.getPassword());
        }

        this.p.buttonResult = 1;
        if (this.p.hasCheckBox) {
            this.p.checkValue = this.p.checkBox.isSelected();
        }

        this.p.dialog.dispose();
    }
}
