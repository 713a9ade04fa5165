/*
 * Holds one Java object for script access. Each reflective read, write, method call and
 * getTargetString call on it goes through ThreadGuard.pump first. The bridge is required to be
 * non-null at construction. The target may be null, as ConstructorWrapper passes, but then
 * getTargetString throws NullPointerException.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.ThreadGuard;
import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ObjectWrapper {
	private final Object target;

	protected final ThreadGuard bridge;

	ObjectWrapper(Object target, ThreadGuard bridge) {
		Preconditions.requireNonNull(bridge, decodeString(""));
		this.target = target;
		this.bridge = bridge;
	}

	public Class getTargetClass() {
		return this.target.getClass();
	}

	public Object getTarget() {
		this.bridge.pump();
		return this.target;
	}

	public Object invokeMethod(Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		this.bridge.pump();
		// Method.invoke wraps anything the method throws in InvocationTargetException, and a null
		// target works only for static methods.
		return method.invoke(this.target, args);
	}

	public Object getField(Field field) throws IllegalAccessException {
		this.bridge.pump();
		return field.get(this.target);
	}

	public void setField(Field field, Object value) throws IllegalAccessException {
		this.bridge.pump();
		field.set(this.target, value);
	}

	public String getTargetString() {
		this.bridge.pump();
		return this.target.toString();
	}

	public String toString() {
		// getTargetClass is virtual, so a subclass such as ConstructorWrapper reports its own
		// class here instead of dereferencing the target.
		return (new ToStringBuilder(this)).append(getTargetClass()).build();
	}

	// XOR-decodes an obfuscated string literal.
	private static String decodeString(String s) {
		char[] a = s.toCharArray();
		int cnt = a.length;
		for (int i = 0; i < cnt; i++) {
			int idx = i;
			int j = i % 5;
			int key = (j == 0) ? '\030' : ((j == 1) ? '4' : ((j == 2) ? '\003' : ((j == 3) ? '\030' : 'a')));

			a[idx] = (char) (a[idx] ^ key);
		}
		return new String(a);
	}
}
