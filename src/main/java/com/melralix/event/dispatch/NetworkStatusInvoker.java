package com.melralix.event.dispatch;

import com.melralix.swing.event.NetworkEvent;
import com.melralix.swing.event.NetworkListener;

import java.util.EventListener;

/**
 * NetworkStatusInvoker is an implementation of ListenerInvoker
 * that wraps a ListenerList of NetworkListener objects, and compatibly
 * handles invoking NetworkListener.onNetworkStatus() with
 * a given NetworkEvent.
 * 
 * @see ListenerInvoker, ListenerList
 *
 */
public class NetworkStatusInvoker implements ListenerInvoker {
	
	/**
	 * Set once in the constructor; invoke does not read it.
	 */
	private final NetworkListeners listeners;

	public NetworkStatusInvoker(NetworkListeners listeners) {
		this.listeners = listeners;
	}
	
	/**
	 * Throws ClassCastException unless l is a NetworkListener and e a NetworkEvent.
	 */
	public void invoke(EventListener l, java.util.EventObject e) {
		((NetworkListener) l).onNetworkStatus((NetworkEvent) e);
	} 
}
