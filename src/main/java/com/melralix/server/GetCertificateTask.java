/*
 * Looks up one certificate by name in the native store and turns the returned bytes into an
 * X509Certificate result. Like the other certificate tasks, run sends the task through the task
 * queue when the dispatch gate reports pending work. The certificate type passed to
 * CertificateFactory comes from decodeString.
 */
package com.melralix.server;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.swing.SwingUtilities;

public class GetCertificateTask extends ResultCommand {
	
	String certName;
	
	public GetCertificateTask(MozillaBrowserCanvas canvas, String certName) {
		super(canvas);
		this.certName = certName;
	}

	public boolean execute() {
		X509Certificate certificate = null;
		if (canvas.currentPointer().isNotNull()) {
			byte bytes[] = NativeMozillaLibrary.getCertificateByName(certName, canvas.getTreeLock(),
                    SwingUtilities.isEventDispatchThread());
			// Any failure while parsing, including null bytes from the native side, is swallowed
			// and leaves the result null.
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
				certificate = (X509Certificate)
                        CertificateFactory.getInstance(decodeString("")).generateCertificate(bais);
				bais.close();
			} catch (Exception e) { }
		}
		setResult(certificate);
		return false;
	}
	
	/**
	 * Routes through the task queue under the tree lock when the gate has pending tasks, and
	 * otherwise executes directly.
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
		// Each character is XORed with one of five fixed keys picked by its position modulo 5, so
		// position 7 uses the same key as position 2, and the output is the same length as the
		// input.
		char c[] = s.toCharArray();
		int j = c.length;
		for (int k = 0; k < j; k++)
		{
			char x;
			switch (k % 5)
			{
				case 0: // '\0'
					x = ',';
					break;

				case 1: // '\001'
					x = 'z';
					break;

				case 2: // '\002'
					x = 'x';
					break;

				case 3: // '\003'
					x = '.';
					break;

				default:
					x = '\026';
					break;
			}
			// XOR is its own inverse, so applying the same key to a character twice restores it.
			c[k] = (char)(c[k] ^ x);
		}

		return new String(c);
	}
}
