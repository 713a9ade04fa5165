/*
 * Adapts ListenerList.fire to one callback by casting each listener to ElementListener and calling
 * onElementClick with an ElementEvent.
 */
package com.melralix.event.dispatch;

import java.util.EventListener;

public class ElementClickInvoker implements ListenerInvoker {

	private final ElementListeners listeners;

	public ElementClickInvoker(ElementListeners listeners) {
		this.listeners = listeners;
	}

	public void invoke(EventListener l, java.util.EventObject e) {
		((ElementListener) l).onElementClick((ElementEvent) e);
	}
}
