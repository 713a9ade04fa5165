/*
 * LockAssertion subclass that ListenerRegistry synchronizes on to guard its listener list.
 */
package com.melralix.server.applet2.event;

import com.melralix.server.util.LockAssertion;

class ListenerLock extends LockAssertion {
	private final ListenerRegistry registry;

	ListenerLock(ListenerRegistry registry) {
		this.registry = registry;
	}
}
