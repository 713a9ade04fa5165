/*
 * Adapts ListenerList.fire to one callback by casting each listener to ElementListener and calling
 * onElementChange with an ElementEvent.
 */
package com.melralix.event.dispatch;

import java.util.EventListener;

public class ElementChangeInvoker implements ListenerInvoker {

	private final ElementListeners listeners;

	public ElementChangeInvoker(ElementListeners listeners) {
		this.listeners = listeners;
	}

	public void invoke(EventListener l, java.util.EventObject e) {
		((ElementListener) l).onElementChange((ElementEvent) e);
	}
}
