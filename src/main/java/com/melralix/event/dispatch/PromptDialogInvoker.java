package com.melralix.event.dispatch;

import com.melralix.swing.event.PromptEvent;
import com.melralix.swing.event.PromptListener;

import java.util.EventListener;

/**
 * PromptDialogInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of PromptListener objects, and compatibly
 * handles invoking PromptListener.onPromptDialog() with
 * a given PromptEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class PromptDialogInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final PromptListeners listeners;

	public PromptDialogInvoker(PromptListeners listeners) {
		this.listeners = listeners;
	}

	/**
	 * Throws ClassCastException unless l is a PromptListener and e a PromptEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((PromptListener) l).onPromptDialog((PromptEvent) e);
	}
}
