/*
 * Converts several method arguments, or one value, to Java types. It calls the guard's pump before
 * each conversion and builds new converters on every call.
 */
package com.melralix.server.applet2.js.convert;

import com.melralix.server.applet2.js.bridge.ThreadGuard;

public class ReflectionBridge {

	private final ThreadGuard guard;

	public ReflectionBridge(final ThreadGuard guard) {
		this.guard = guard;
	}

	public Object[] convertArgs(final Class types[], final Object args[]) {
		this.guard.pump();
		return new ArgumentArrayConverter(types).convertAll(args);
	}

	public Object convertValue(final Class type, final Object value) {
		this.guard.pump();
		return new ValueConverter(type).convert(value);
	}

}
