/*
 * Adds a certificate to the native store with a trust flag and a name, taking the encoded bytes
 * and the common name when the task is built.
 */
package com.melralix.server;

import java.security.cert.X509Certificate;

public class ImportCertificateTask extends BrowserCommand {
	
	byte[] encoded;
	int length;
	boolean trusted;
	String name;
	
	public ImportCertificateTask(MozillaBrowserCanvas canvas, X509Certificate certificate, boolean trusted) {
		super(canvas);
		// Fields are set in order, so if getEncoded throws, trusted stays false and name stays
		// null even when true was passed.
		try {
			encoded = certificate.getEncoded();
			length = encoded.length;
			this.trusted = trusted;
			this.name = BrowserFactory.extractCommonName(certificate);
		} catch (Exception e) { }
	}

	public boolean execute() {
		// Nothing is imported when the canvas has no live browser pointer.
		if (canvas.currentPointer().isNotNull()) {
			NativeMozillaLibrary.importCertificate(encoded, length, trusted, name);
		}
		return false;
	}
}
