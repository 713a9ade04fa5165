/*
 * Base for scriptable objects that handle a few operations themselves. Each ScriptableObject
 * method forwards straight to the delegate given at construction. Subclasses such as ArrayObject
 * and ConstructorObject override only what they handle and call super for everything else.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.util.Preconditions;

abstract class ScriptableDelegate implements ScriptableObject {
	private final ScriptableObject delegate;

	protected ScriptableDelegate(ScriptableObject delegate) {
		// A null delegate is refused here; otherwise every forwarding method would fail later with
		// a NullPointerException.
		Preconditions.requireNonNull(delegate, decodeString(""));
		this.delegate = delegate;
	}

	public boolean hasMember(String name) {
		return this.delegate.hasMember(name);
	}

	public Variant invokeMethod(String name, Object[] args) {
		return this.delegate.invokeMethod(name, args);
	}

	public boolean hasField(String name, int index) {
		return this.delegate.hasField(name, index);
	}

	public Variant getField(String name, int index) {
		return this.delegate.getField(name, index);
	}

	public Variant setField(String name, int index, Object value) {
		return this.delegate.setField(name, index, value);
	}

	public Variant construct(Object[] args) {
		return this.delegate.construct(args);
	}

	public Class getType() {
		return this.delegate.getType();
	}

	public Object getTarget() {
		return this.delegate.getTarget();
	}

	public String getName() {
		return this.delegate.getName();
	}

	// XOR-decodes an obfuscated string literal.
	private static String decodeString(String s) {
		char[] a = s.toCharArray();
		int cnt = a.length;
		for (int i = 0; i < cnt; i++) {
			int idx = i;
			int j = i % 5;
			int key = (j == 0) ? '\'' : ((j == 1) ? 'a' : ((j == 2) ? 'v' : ((j == 3) ? '\013' : 'J')));

			a[idx] = (char) (a[idx] ^ key);
		}
		return new String(a);
	}
}
