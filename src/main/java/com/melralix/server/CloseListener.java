/*
 * Button handler that calls showCertificateDialogFor with the certificate dialog and that dialog's
 * details window as its arguments.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
   private final CertificateDialog dialog;

   CloseListener(CertificateDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      CertificateDialog.showCertificateDialogFor(this.dialog, CertificateDialog.getDetailsDialog(this.dialog));
   }
}
