/*
 * Extends LockAssertion and keeps a reference to a TaskQueue; beyond storing it, no behavior is
 * defined here.
 */
package com.melralix.server.applet2;

import com.melralix.server.util.LockAssertion;

class AppletUtilHolder extends LockAssertion {
	private final TaskQueue wrapped;

	AppletUtilHolder(TaskQueue wrapped) {
		this.wrapped = wrapped;
	}
}
