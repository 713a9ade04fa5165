package com.melralix.event.dispatch;

import com.melralix.swing.event.JavascriptEvent;
import com.melralix.swing.event.JavascriptListener;

import java.util.EventListener;

/**
 * JavascriptMessageInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of JavascriptListener objects, and compatibly
 * handles invoking JavascriptListener.onJavascriptMessage() with
 * a given JavascriptEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class JavascriptMessageInvoker implements ListenerInvoker {

	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final JavascriptListeners listeners;

	public JavascriptMessageInvoker(JavascriptListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a JavascriptListener and e a JavascriptEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((JavascriptListener) l).onJavascriptMessage((JavascriptEvent) e);
	}
}
