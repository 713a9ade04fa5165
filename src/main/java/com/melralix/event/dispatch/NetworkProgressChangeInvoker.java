package com.melralix.event.dispatch;

import com.melralix.swing.event.NetworkEvent;
import com.melralix.swing.event.NetworkListener;

import java.util.EventListener;

/**
 * NetworkProgressChangeInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of NetworkListener objects, and compatibly
 * handles invoking NetworkListener.onProgressChange() with
 * a given NetworkEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class NetworkProgressChangeInvoker implements ListenerInvoker {

	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final NetworkListeners listeners;
	
	public NetworkProgressChangeInvoker(NetworkListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a NetworkListener and e a NetworkEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((NetworkListener) l).onProgressChange((NetworkEvent) e);
	}
}
