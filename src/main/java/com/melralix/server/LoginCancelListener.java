/*
 * Cancel handler for the login PromptDialog: sets button result 2 and disposes the dialog without
 * reading the user name, password or checkbox.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginCancelListener implements ActionListener {
    private final PromptDialog p;

    LoginCancelListener(PromptDialog dialog) {
        this.p = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.p.buttonResult = 2;
        this.p.dialog.dispose();
    }
}
