/*
 * Concrete ListenerList adding no behavior; the Browser invokers take this type.
 */
package com.melralix.event.dispatch;

public class BrowserListeners extends ListenerList {

	public BrowserListeners() {
		super();
	}
}
