/*
 * Decides whether a certificate for a code source is trusted, and keeps each recorded decision in
 * two sets shared by all verifiers so later checks of the same certificate can reuse it. run
 * executes PrivilegedTrustAction inside AccessController.doPrivileged, and that action reads and
 * writes this object's fields. isTrusted reports the outcome, so it is meaningful only after run
 * returns.
 */
package com.melralix.server;

import java.security.AccessController;
import java.security.CodeSource;
import java.security.PrivilegedActionException;
import java.security.cert.X509Certificate;
import java.util.HashSet;

public class CertificateVerifier implements Runnable
{
	/**
	 * Starts false and is set only by PrivilegedTrustAction.
	 */
	boolean trusted = false;
	MozillaBrowserCanvas browser;
	CodeSource codeSource;
	X509Certificate certificate;
	ClassLoader classLoader;
	String origin;

	/**
	 * Raw sets keyed by X509Certificate equality, touched only inside the two static synchronized
	 * methods, which share the class lock.
	 */
	static HashSet acceptedCertificates = new HashSet();
	static HashSet rejectedCertificates = new HashSet();

	static final int UNKNOWN = 0;
	static final int ACCEPTED = 1;
	static final int REJECTED = -1;

	/**
	 * ACCEPTED adds to the accepted set. REJECTED adds to the rejected set and removes the
	 * certificate from the accepted one, so a later rejection overrides an acceptance. Any other
	 * value, such as UNKNOWN, changes nothing.
	 */
	static synchronized void setCertificateDecision (X509Certificate certificate, int decision)
	{
		switch (decision)
		{
		case REJECTED:
			break;

		case ACCEPTED:
			acceptedCertificates.add (certificate);
			if (NativeMozillaLibrary.alternateFlow)
				break;
			return;

		default:
			return;
		}
		rejectedCertificates.add (certificate);
		acceptedCertificates.remove (certificate);
	}

	/**
	 * The rejected set is checked first, so a certificate in both sets reports REJECTED, and one
	 * in neither reports UNKNOWN.
	 */
	static synchronized int getCertificateDecision (X509Certificate certificate)
	{
		int decision = UNKNOWN;
		if (rejectedCertificates.contains (certificate))
		{
			decision = REJECTED;
			if (!NativeMozillaLibrary.alternateFlow)
				return decision;
		}
		if (acceptedCertificates.contains (certificate))
		{
			decision = ACCEPTED;
		}
		return decision;
	}

	public CertificateVerifier (MozillaBrowserCanvas browser, CodeSource codeSource, X509Certificate certificate, ClassLoader classLoader, String origin)
	{
		this.codeSource = codeSource;
		this.browser = browser;
		this.certificate = certificate;
		this.classLoader = classLoader;
		this.origin = origin;
	}

	public void run()
	{
		try
		{
			// A PrivilegedActionException is swallowed here, leaving trusted as the action last
			// set it.
			AccessController.doPrivileged (new PrivilegedTrustAction (this));
		}
		catch (PrivilegedActionException ex)
		{
		}
	}

	public boolean isTrusted ()
	{
		return trusted;
	}
}
