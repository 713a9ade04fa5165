/*
 * Removes a certificate from the native certificate store, using the encoded bytes captured when
 * the task is built.
 */
package com.melralix.server;

import java.security.cert.X509Certificate;

public class DeleteCertificateTask extends BrowserCommand {
	
	byte[] encoded;
	int length;
	
	public DeleteCertificateTask(MozillaBrowserCanvas canvas, X509Certificate certificate) {
		super(canvas);
		// If encoding fails, encoded stays null and length stays 0, and those are what execute
		// passes on.
		try {
			encoded = certificate.getEncoded();
			length = encoded.length;
		} catch (Exception e) { }
	}

	public boolean execute() {
		// Nothing is deleted when the canvas has no live browser pointer.
		if (canvas.currentPointer().isNotNull()) {
			NativeMozillaLibrary.deleteCertificate(encoded, length);
		}
		return false;
	}
}
