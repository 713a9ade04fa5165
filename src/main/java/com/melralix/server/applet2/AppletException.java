/*
 * Unchecked exception used across the applet package to wrap failures such as class loading or
 * instantiation errors, so callers need not declare checked exceptions.
 */
package com.melralix.server.applet2;

public class AppletException extends RuntimeException {
	public AppletException() {
		super();
	}

	public AppletException(String message) {
		super(message);
	}

	public AppletException(Throwable cause) {
		super(cause);
	}

	public AppletException(String message, Throwable cause) {
		super(message, cause);
	}
}
