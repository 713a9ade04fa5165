/*
 * Command that sets native trust for an X.509 certificate by sending its DER encoding and length,
 * only when the canvas has a native pointer.
 */
package com.melralix.server;

import java.security.cert.X509Certificate;

/**
 * задаёт доверие к сертификату
 */
public class SetCertificateTrustTask extends BrowserCommand {

    boolean trusted;
    byte[] encodedCertificate;
    int length = 0;

    public SetCertificateTrustTask(
            final MozillaBrowserCanvas canvas, final X509Certificate certificate,
            final boolean trusted) {

        super(canvas);

        this.trusted = trusted;
        // If getEncoded fails, the array stays null and length stays 0, and execute still forwards
        // both once the pointer is set.
        try {
            encodedCertificate = certificate.getEncoded();
            length = encodedCertificate.length;
        } catch (Exception ex) {
            // encoding failed, length stays 0
        }
    }

    @Override
    public boolean execute() {
        // Unlike its sibling commands, this one returns false even when nothing was sent.
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.setCertificateTrust(encodedCertificate, length, trusted);
        }
        return false;
    }
}
