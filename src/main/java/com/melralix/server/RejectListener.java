/*
 * Reject-button handler for a certificate dialog: it marks the dialog as not accepted and then
 * disposes that dialog's main window.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RejectListener implements ActionListener {
   private final CertificateDialog dialog;

   RejectListener(CertificateDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      CertificateDialog.setAccepted(this.dialog, false);
      CertificateDialog.getMainDialog(this.dialog).dispose();
   }
}
