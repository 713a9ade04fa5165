/*
 * Button handler that delegates to CertificateDialog.showDetails, passing the dialog it was built
 * with.
 */
package com.melralix.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsListener implements ActionListener {
   private final CertificateDialog dialog;

   DetailsListener(CertificateDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      CertificateDialog.showDetails(this.dialog);
   }
}
