package com.melralix.event.dispatch;

import com.melralix.swing.event.WindowEvent;
import com.melralix.swing.event.WindowListener;

import java.util.EventListener;

/**
 * WindowResizeInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of WindowListener objects, and compatibly
 * handles invoking WindowListener.onWindowResize() with
 * a given WindowEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class WindowResizeInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final WindowListeners listeners;

	public WindowResizeInvoker(WindowListeners listeners) {
		this.listeners = listeners;
	}

	/**
	 * Throws ClassCastException unless l is a WindowListener and e a WindowEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((WindowListener) l).onWindowResize((WindowEvent) e);
	}
}
