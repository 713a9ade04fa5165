/*
 * Class loader for one applet, built on the platform applet class loader. It adds each URL,
 * resolved against the base URL, only once; logs class and resource lookups tagged with the
 * wrapper id; and decides extra permissions for each code source. The wrapper is held only through
 * a weak reference, so once the wrapper is collected no certificate prompts are shown. The active
 * flag is read and written under the loader's lock, and AppletLoadRunnable clears it after
 * loading.
 */
package com.melralix.server.applet;

import com.melralix.server.CertificateVerifier;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import sun.applet.AppletClassLoader;

class AppletLoader extends AppletClassLoader {
	protected URL baseUrl;

	/**
	 * Weak so the loader does not keep its wrapper alive; getPermissions checks for null before
	 * using it.
	 */
	WeakReference wrapperRef;

	/**
	 * Names already passed to loadUrlOnce, used to skip repeats.
	 */
	HashSet loadedUrls;

	/**
	 * Copied from the wrapper's index at construction and used only to tag log lines.
	 */
	int wrapperId;

	boolean active;

	public AppletLoader(final URL loader_base, final AppletWrapper w) {
		super(loader_base);
		baseUrl = loader_base;
		loadedUrls = new HashSet();
		wrapperRef = new WeakReference(w);
		wrapperId = w.index;
	}

	/**
	 * Adds the URL resolved against the base URL once, after probing it.
	 * 
	 * @param name
	 *            relative location
	 */
	public void loadUrlOnce(final String name) {
		AppletWrapper.log(decodeString("") + wrapperId + decodeString("") + name);

		// The name is recorded before the URL is built, so a later call with the same name does
		// nothing, even if this call threw.
		if (!loadedUrls.contains(name)) {
			loadedUrls.add(name);
			URL jarURL = null;

			try {
				jarURL = new URL(baseUrl, name);
				// The connection only probes the URL; a failed connect is logged, but the URL is
				// still added below.
				try {
					final URLConnection connection = jarURL.openConnection();
					connection.connect();
					AppletWrapper.log(decodeString("") + wrapperId + decodeString("") + jarURL);
				} catch (final IOException ex) {
					AppletWrapper.log(decodeString("") + wrapperId + decodeString(""));
					AppletWrapper.logException(ex);
				}
			} catch (final MalformedURLException ex) {
				AppletWrapper.log(decodeString("") + wrapperId + decodeString(""));
				AppletWrapper.logException(ex);
				// A name that cannot form a URL against the base reaches the caller as an
				// IllegalArgumentException, and nothing is added.
				throw new IllegalArgumentException(decodeString(""));
			}

			addURL(jarURL);
		}
	}

	/**
	 * Reads the thread group through a reflected internal method.
	 * 
	 * @return threadGroup Thread Group, or null if the call fails
	 */
	public ThreadGroup findThreadGroup() {
		ThreadGroup threadGroup = null;
		try {
			final Method m = AppletClassLoader.class.getDeclaredMethod(decodeString(""));
			m.setAccessible(true);
			threadGroup = (ThreadGroup) m.invoke(this, new Object[] {});
		} catch (final java.lang.Exception ex) {
		}
		return threadGroup;
	}

	/**
	 * Invokes an internal method by reflection, ignoring failures.
	 */
	public void invokeInternalMethod() {
		try {
			final Method m = AppletClassLoader.class.getDeclaredMethod(decodeString(""));
			m.setAccessible(true);
			m.invoke(this, new Object[] {});
		} catch (final java.lang.Exception ex) {
		}
	}

	/**
	 * Grants all permissions in mode 2 or when the checked certificates are
	 * accepted by the user.
	 */
	protected PermissionCollection getPermissions(final CodeSource cs) {
		// The debug flag is read once so the whole check uses one value; while it is nonzero, mode
		// 2 does not return early and the certificate loop ends after its first pass.
		final int logAll = AppletWrapper.debugFlag;
		AppletPolicy.addTrustedSource(cs);

		final PermissionCollection pc = super.getPermissions(cs);

		if (AppletHelper.mode == 2) {
			pc.add(new AllPermission());
			if (logAll == 0) {
				return pc;
			}
		}

		if (cs.getCertificates() != null) {
			final Certificate[] certificates = cs.getCertificates();
			boolean trusted = false;

			// With the flag at zero, each certificate must be accepted in turn: accepting two of
			// two leaves trusted true and adds AllPermission, while accepting the first and
			// rejecting the second resets trusted to false.
			for (int i = 0; i < certificates.length; i++) {
				// If the wrapper has been collected, that certificate is skipped and trusted keeps
				// its previous value.
				final AppletWrapper w = (AppletWrapper) wrapperRef.get();
				if (w != null) {
					final CertificateVerifier cv = new CertificateVerifier(w.browserCanvas, cs, (X509Certificate) certificates[i], this, w.getAppletName());
					try {
						// The prompt runs on the Swing event thread, and this thread waits for the
						// answer before reading isTrusted.
						SwingUtilities.invokeAndWait(cv);
					} catch (final Exception ex) {
					}
					if (cv.isTrusted()) {
						trusted = true;
						if (logAll == 0) {
							continue;
						}
					}
					// a rejected certificate stops the check
					trusted = false;
					if (logAll == 0) {
						break;
					}
				}
				if (logAll != 0) {
					break;
				}
			}
			if (trusted) {
				pc.add(new AllPermission());
			}
			return pc;
		}
		return pc;
	}

	public synchronized Class loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
		AppletWrapper.log(decodeString("") + wrapperId + decodeString("") + name + decodeString("") + resolve);
		final Class cls = super.loadClass(name, resolve);
		AppletWrapper.log(decodeString("") + wrapperId + decodeString("") + cls);
		return cls;
	}

	public URL getResource(final String name) {
		AppletWrapper.log(decodeString("") + wrapperId + decodeString("") + name);
		final URL resource = super.getResource(name);
		AppletWrapper.log(decodeString("") + wrapperId + decodeString("") + resource);
		return resource;
	}

	/**
	 * 
	 * @param state
	 *            boolean
	 */
	public synchronized void setActive(final boolean state) {
		active = state;
	}

	/**
	 * 
	 * @return boolean
	 */
	public synchronized boolean isActive() {
		return active;
	}
	private static java.lang.String decodeString(java.lang.String in) { char[] data = in.toCharArray(); int dataLen = data.length; for (int i = 0; i < dataLen; i++) { int pos = i; switch (i % 5) { case 0: data[pos] ^= 59; break; case 1: data[pos] ^= 89; break; case 2: data[pos] ^= 118; break; case 3: data[pos] ^= 73; break; case 4: data[pos] ^= 7; break; } } return new java.lang.String(data); }
}
