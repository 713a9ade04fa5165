package com.melralix.event.dispatch;

import com.melralix.swing.event.JavascriptEvent;
import com.melralix.swing.event.JavascriptListener;

import java.util.EventListener;

/**
 * JavascriptDialogInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of JavascriptListener objects, and compatibly
 * handles invoking JavascriptListener.onJavascriptDialog() with
 * a given JavascriptEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class JavascriptDialogInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final JavascriptListeners listeners;

	public JavascriptDialogInvoker(JavascriptListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a JavascriptListener and e a JavascriptEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((JavascriptListener) l).onJavascriptDialog((JavascriptEvent) e);
	}
}
