/*
 * LockAssertion subclass that AsyncScriptableHolder uses as the monitor for its wait and notify
 * calls.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.util.LockAssertion;

class JavaLock extends LockAssertion {
	private final AsyncScriptableHolder owner;

	JavaLock(AsyncScriptableHolder owner) {
		this.owner = owner;
	}
}
