/*
 * Concrete ListenerList adding no behavior; the Element invokers take this type.
 */
package com.melralix.event.dispatch;

public class ElementListeners extends ListenerList {

	public ElementListeners() {
		super();
	}
}
