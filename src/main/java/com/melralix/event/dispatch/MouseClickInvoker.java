package com.melralix.event.dispatch;

import com.melralix.swing.event.MouseEvent;
import com.melralix.swing.event.MouseListener;

import java.util.EventListener;

/**
 * MouseClickInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of MouseListener objects, and compatibly
 * handles invoking MouseListener.onClick() with
 * a given MouseEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class MouseClickInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final MouseListeners listeners;

	public MouseClickInvoker(MouseListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a MouseListener and e a MouseEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((MouseListener) l).onClick((MouseEvent) e);
	}
}
