/*
 * Adapts ListenerList.fire to one callback: each listener passed in is cast to BrowserListener and
 * its onNavigationCancelled gets the event as a BrowserEvent.
 */
package com.melralix.event.dispatch;

import com.melralix.swing.event.BrowserEvent;
import com.melralix.swing.event.BrowserListener;

import java.util.EventListener;

public class BrowserNavigationCancelledInvoker implements ListenerInvoker {

	private final BrowserListeners listeners;

	public BrowserNavigationCancelledInvoker(BrowserListeners listeners) {
		this.listeners = listeners;
	}

	/**
	 * A non-BrowserListener or non-BrowserEvent argument throws ClassCastException.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((BrowserListener) l).onNavigationCancelled((BrowserEvent) e);
	}

}
