package com.melralix.event.dispatch;

import com.melralix.swing.event.ScrollEvent;
import com.melralix.swing.event.ScrollPositionListener;

import java.util.EventListener;

/**
 * ScrollPositionInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of ScrollPositionListener objects, and compatibly
 * handles invoking ScrollPositionListener.onScrollPositionChange() with
 * a given ScrollEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class ScrollPositionInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final ScrollListeners listeners;
	
	public ScrollPositionInvoker(ScrollListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a ScrollPositionListener and e a ScrollEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((ScrollPositionListener) l).onScrollPositionChange((ScrollEvent) e);
	}
}
