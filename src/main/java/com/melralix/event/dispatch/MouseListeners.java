/*
 * Concrete ListenerList adding no behavior; the Mouse invokers take this type.
 */
package com.melralix.event.dispatch;

public class MouseListeners extends ListenerList {
	
	public MouseListeners() {
		super();
	}
	
}
