/*
 * Builds unchecked exceptions that carry a causing Throwable, so callers can rethrow checked
 * failures with the original cause attached.
 */
package com.melralix.server.util;

/**
 * Provides helper methods for creating specific exceptions.
 */
public class Exceptions {

private Exceptions() {}

	public static IllegalArgumentException illegalArgument(String message, Throwable cause) {
		IllegalArgumentException e = new IllegalArgumentException(message);
		// initCause may be called only once per throwable; here it succeeds because the
		// message-only constructor leaves the cause unset.
		e.initCause(cause);
		return e;
	}

	
	public static IllegalArgumentException illegalArgument(Throwable cause) {
		IllegalArgumentException e = new IllegalArgumentException();
		e.initCause(cause);
		return e;
	}
	

	public static IllegalStateException illegalState(String message, Throwable cause) {
		IllegalStateException e = new IllegalStateException(message);
		e.initCause(cause);
		return e;
	}

} // end class
