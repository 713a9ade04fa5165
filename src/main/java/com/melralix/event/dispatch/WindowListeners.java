/*
 * Concrete ListenerList adding no behavior; the Window invokers take this type.
 */
package com.melralix.event.dispatch;

public class WindowListeners extends ListenerList {
	
	public WindowListeners() {
		super();
	}
}
