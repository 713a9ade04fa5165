/*
 * Implements ICertificateService by passing each call, with the wrapped canvas, to a static
 * MozillaBrowserCanvas helper. One call imports a certificate-authority X509 certificate, the
 * other a PKCS#12 file under the given name.
 */
package com.melralix.server;

import com.melralix.swing.ICertificateService;

import java.io.File;
import java.security.cert.X509Certificate;

/*default*/class CertificateServiceAdapter implements ICertificateService {
    private final MozillaBrowserCanvas canvas;

    /*default*/CertificateServiceAdapter(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void importCertificateAuthorityCertificate(X509Certificate cert) {
        MozillaBrowserCanvas.importCertificateAuthority(this.canvas, cert);
    }

    public void importPkcs12File(File file, String name) {
        MozillaBrowserCanvas.importPkcs12(this.canvas, file, name);
    }
}
