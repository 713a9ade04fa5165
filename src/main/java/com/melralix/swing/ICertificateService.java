package com.melralix.swing;

import java.io.File;
import java.security.cert.X509Certificate;

/**
 * Certificate store of a browser, as returned by
 * {@link IMozillaBrowserCanvas#getCertificateService()}.
 */
public interface ICertificateService {
    /**
     * Imports the certificate of a certificate authority.
     * 
     * @param cert
     *            the certificate to import.
     */
    void importCertificateAuthorityCertificate(X509Certificate cert);

    /**
     * Imports a PKCS#12 file.
     * 
     * @param file
     *            the PKCS#12 file.
     * @param password
     *            the password of the file.
     */
    void importPkcs12File(File file, String password);
}
