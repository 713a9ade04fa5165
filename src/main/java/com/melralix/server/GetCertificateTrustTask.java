/*
 * Asks the native store whether a certificate is trusted, identified by its encoded bytes, and
 * stores the answer as Integer 1 or 0.
 */
package com.melralix.server;

import java.security.cert.X509Certificate;

import javax.swing.SwingUtilities;

public class GetCertificateTrustTask extends ResultCommand {
	
	byte[] encoded;
	int length;
	
	public GetCertificateTrustTask(MozillaBrowserCanvas canvas, X509Certificate certificate) {
		super(canvas);
		// If encoding fails, encoded stays null and length 0, and those values still reach the
		// native call.
		try {
			encoded = certificate.getEncoded();
			length = encoded.length;
		} catch (Exception e) { }
	}

	public boolean execute() {
		boolean trusted = false;
		if (canvas.currentPointer().isNotNull()) {
			trusted = NativeMozillaLibrary.getCertificateTrust(encoded, length, canvas.getTreeLock(),
                    SwingUtilities.isEventDispatchThread());
		}
		// A canvas without a live browser pointer reports 0, the same as an untrusted certificate.
		setResult(new Integer(trusted ? 1 : 0));
		return false;
	}
	
	/**
	 * Goes through the task queue under the tree lock when the dispatch gate has pending tasks,
	 * and normally returns right after.
	 */
	public void run() {
		if (EventDispatchGate.hasPendingTasks()) {
			TaskQueue.runAndWait(new DeferredTask(canvas.getTreeLock(), this));
			if (!NativeMozillaLibrary.branchFlag)
				return;
		}
		execute();
	}
}
