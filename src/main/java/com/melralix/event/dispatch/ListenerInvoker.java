package com.melralix.event.dispatch;

import java.util.EventListener;

/**
 * ListenerInvoker defines a method for invoking a listener
 * method specific to the caller with respect to compatibly
 * firing an event.
 * 
 * @see ListenerList, JavascriptMessageInvoker, JavascriptListeners
 *
 */
public interface ListenerInvoker {
	
	/**
	 * Invokes the given method for the givern listener with
	 * the given event.
	 */
 	public void invoke(EventListener l, java.util.EventObject e);
}
