package com.melralix.event.dispatch;

import com.melralix.swing.event.MouseEvent;
import com.melralix.swing.event.MouseListener;

import java.util.EventListener;

/**
 * MouseMoveInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of MouseListener objects, and compatibly
 * handles invoking MouseListener.onMouseMove() with
 * a given MouseEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class MouseMoveInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final MouseListeners listeners;

	public MouseMoveInvoker(MouseListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a MouseListener and e a MouseEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((MouseListener) l).onMouseMove((MouseEvent) e);
	}
}
