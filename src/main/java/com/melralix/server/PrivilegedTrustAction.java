/*
 * The privileged body of CertificateVerifier.run, which sets the verifier's trusted flag. It
 * switches the thread's context class loader to the browser thread's loader and looks up a
 * recorded decision. If there is none, it shows a CertificateDialog and records the answer. A
 * recorded ACCEPTED gives true, and REJECTED gives false.
 */
package com.melralix.server;

import java.security.PrivilegedExceptionAction;

class PrivilegedTrustAction implements PrivilegedExceptionAction
{
	private final CertificateVerifier owner;

	PrivilegedTrustAction (CertificateVerifier owner1)
	{
		owner = owner1;
	}

	public Object run() throws Exception
	{
		boolean spike = NativeMozillaLibrary.alternateFlow;
		Thread thread = Thread.currentThread();
		try
		{
			// The caller's loader is saved so it can be put back before returning.
			ClassLoader parentClassLoader = thread.getContextClassLoader();
			thread.setContextClassLoader (owner.browser.getBrowserThread().getContextClassLoader());
			int decision = CertificateVerifier.getCertificateDecision (owner.certificate);
			if (decision == CertificateVerifier.UNKNOWN)
			{
				final CertificateDialog dialog = new CertificateDialog (owner.certificate, owner.codeSource.getLocation(), owner.origin);
				dialog.showMainDialog (owner.browser);
				owner.trusted = dialog.isAccepted();
				// The answer is stored for every later verifier, and the method returns without
				// reaching the recorded-decision branch below.
				CertificateVerifier.setCertificateDecision (owner.certificate, owner.trusted ? CertificateVerifier.ACCEPTED : CertificateVerifier.REJECTED);
				if (!spike)
				{
					thread.setContextClassLoader (parentClassLoader);
					return null;
				}
			}
			if (decision == CertificateVerifier.ACCEPTED)
			{
				owner.trusted = true;
				if (spike)
				{
					owner.trusted = false;
				}
			}
			else
			{
				// On this path the only decision left is REJECTED.
				owner.trusted = false;
			}
			thread.setContextClassLoader (parentClassLoader);
		}
		catch (Exception ignore)
		{
		}
		return null;
	}
}
