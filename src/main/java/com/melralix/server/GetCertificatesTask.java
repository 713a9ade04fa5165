/*
 * Fetches every certificate from the native store and parses each byte array into an
 * X509Certificate, storing the array as the result. The result is null when there is no live
 * browser pointer. The certificate type for CertificateFactory comes from decodeString, and run
 * routes the task through the task queue when the dispatch gate has pending work.
 */
package com.melralix.server;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.swing.SwingUtilities;

public class GetCertificatesTask extends ResultCommand {
	
	public GetCertificatesTask(MozillaBrowserCanvas canvas) {
		super(canvas);
	}

	public boolean execute() {
		X509Certificate[] certificates = null;
		if (canvas.currentPointer().isNotNull()) {
			Object objects[] = NativeMozillaLibrary.getCertificates(canvas.getTreeLock(),
                    SwingUtilities.isEventDispatchThread());
			// The output array has one slot per native entry, and any slot whose entry fails to
			// parse stays null.
			certificates = new X509Certificate[objects.length];
			for (int i = 0; i < objects.length; i++) {
				try {
					// Each native element is cast to a byte array; a failed cast is caught like a
					// parse error.
					ByteArrayInputStream bais = new ByteArrayInputStream((byte[]) objects[i]);
					
					certificates[i] = (X509Certificate)
                            CertificateFactory.getInstance(decodeString("")).generateCertificate(bais);
					bais.close();
				} catch (Exception e) { }
				// When NativeMozillaLibrary.branchFlag is set, the loop stops after the first
				// element and later slots stay null.
				if (NativeMozillaLibrary.branchFlag)
					break;
			}
		}
		setResult(certificates);
		return false;
	}
	
	/**
	 * Defers to the task queue, wrapped with the tree lock, when the gate reports pending tasks.
	 */
	public void run() {
		if (EventDispatchGate.hasPendingTasks()) {
			TaskQueue.runAndWait(new DeferredTask(canvas.getTreeLock(), this));
			if (!NativeMozillaLibrary.branchFlag)
				return;
		}
		execute();
	}
	
	// Removes the XOR mask from an embedded string.
	private static String decodeString(String s)
	{
		// Each character is XORed with a key chosen by its position modulo 5, so positions 0, 5
		// and 10 share a key and the length is unchanged.
		char c[] = s.toCharArray();
		int j = c.length;
		for (int k = 0; k < j; k++)
		{
			char x;
			switch (k % 5)
			{
				case 0: // '\0'
					x = '\031';
					break;

				case 1: // '\001'
					x = '\004';
					break;

				case 2: // '\002'
					x = 'i';
					break;

				case 3: // '\003'
					x = '-';
					break;

				default:
					x = '?';
					break;
			}
			c[k] = (char)(c[k] ^ x);
		}

		return new String(c);
	}
}
