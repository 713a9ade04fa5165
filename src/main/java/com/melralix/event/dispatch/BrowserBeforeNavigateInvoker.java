/*
 * Adapts ListenerList.fire to one callback: each listener passed in is cast to BrowserListener and
 * its onBeforeNavigate gets the event as a BrowserEvent.
 */
package com.melralix.event.dispatch;

import com.melralix.swing.event.BrowserEvent;
import com.melralix.swing.event.BrowserListener;

import java.util.EventListener;

public class BrowserBeforeNavigateInvoker implements ListenerInvoker {

	private final BrowserListeners listeners;

	public BrowserBeforeNavigateInvoker(BrowserListeners listeners) {
		this.listeners = listeners;
	}

	/**
	 * A non-BrowserListener or non-BrowserEvent argument throws ClassCastException.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((BrowserListener) l).onBeforeNavigate((BrowserEvent) e);
	}

}
