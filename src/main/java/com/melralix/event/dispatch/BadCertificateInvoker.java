package com.melralix.event.dispatch;

import com.melralix.swing.event.BadCertificateEvent;
import com.melralix.swing.event.BadCertificateListener;

import java.util.EventListener;

/**
 * BadCertificateInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of BadCertificateListener objects, and compatibly
 * handles invoking BadCertificateListener.promptBadCertificateError() with
 * a given BadCertificateEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class BadCertificateInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final BadCertificateListeners listeners;
	
 	public BadCertificateInvoker(BadCertificateListeners listeners) {
 		this.listeners = listeners;
 	}	
	
 	/**
 	 * Throws ClassCastException unless l is a BadCertificateListener and e is a
 	 * BadCertificateEvent.
 	 */
 	public void invoke(EventListener l, java.util.EventObject e) {
 		  ((BadCertificateListener)l).promptBadCertificateError((BadCertificateEvent)e);
 	}
}
