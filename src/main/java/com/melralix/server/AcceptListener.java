/*
 * Accept-button handler for a certificate dialog: it marks the dialog as accepted and then
 * disposes that dialog's main window.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptListener implements ActionListener {
   private final CertificateDialog dialog;

   AcceptListener(CertificateDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      CertificateDialog.setAccepted(this.dialog, true);
      CertificateDialog.getMainDialog(this.dialog).dispose();
   }
}
