package com.melralix.event.dispatch;

import com.melralix.swing.event.KeyEvent;
import com.melralix.swing.event.KeyListener;

import java.util.EventListener;

/**
 * KeyPressInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of KeyListener objects, and compatibly
 * handles invoking KeyListener.onKeyPress() with
 * a given KeyEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class KeyPressInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final KeyListeners listeners;

	public KeyPressInvoker(KeyListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a KeyListener and e a KeyEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((KeyListener) l).onKeyPress((KeyEvent) e);
	}
}
