package com.melralix.event.dispatch;

import com.melralix.swing.event.JavascriptEvent;
import com.melralix.swing.event.JavascriptListener;

import java.util.EventListener;

/**
 * JavascriptStatusChangeInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of JavascriptListener objects, and compatibly
 * handles invoking JavascriptListener.onJavascriptStatusChange() with
 * a given JavascriptEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class JavascriptStatusChangeInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final JavascriptListeners listeners;
	
	public JavascriptStatusChangeInvoker(JavascriptListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a JavascriptListener and e a JavascriptEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((JavascriptListener) l).onJavascriptStatusChange((JavascriptEvent) e);
	}
}
