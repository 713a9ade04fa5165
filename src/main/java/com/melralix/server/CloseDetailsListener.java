/*
 * Button handler that disposes only the details window of the certificate dialog, not its main
 * window.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDetailsListener implements ActionListener {
   private final CertificateDialog dialog;

   CloseDetailsListener(CertificateDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      CertificateDialog.getDetailsDialog(this.dialog).dispose();
   }
}
