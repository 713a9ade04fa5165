package com.melralix.event.dispatch;

import com.melralix.swing.event.KeyEvent;
import com.melralix.swing.event.KeyListener;

import java.util.EventListener;

/**
 * KeyUpInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of KeyListener objects, and compatibly
 * handles invoking KeyListener.onKeyUp() with
 * a given KeyEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class KeyUpInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final KeyListeners listeners;

	public KeyUpInvoker(KeyListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a KeyListener and e a KeyEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((KeyListener) l).onKeyUp((KeyEvent) e);
	}
}
