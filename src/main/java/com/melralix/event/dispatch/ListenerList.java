package com.melralix.event.dispatch;

import com.melralix.server.MozillaBrowserCanvas;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>ListenerList is a utility class used for managing a list of EventListener
 * objects. Events are fired to a copy of the list taken under the list's lock,
 * so listeners may add or remove entries while an event is being delivered.
 * 
 */
public abstract class ListenerList {
	
	protected Vector listeners = new Vector();
	
	public static int dispatchDepth = 0;
	
	public void clear() {
		listeners.removeAllElements();		
	}
	
	/**
	 * Adds a listener to the list of listeners.
	 * @param l the listener to add
	 * @see remove
	 */
	public synchronized void add(EventListener l) {
		// Null listeners are ignored, so the list never holds null and invoke never receives one.
		if (l != null) {
			// Duplicates are kept, so a listener added twice is called twice per event.
			listeners.add(l);
		}
	}
	
	/**
	 * Removes a listener from the list of listeners.
	 * @param l the listener to remove
	 * @see add
	 */
	public synchronized void remove(EventListener l) {
		if (l != null) {
			// Removes only the first matching entry; a listener added twice needs two removals.
			listeners.removeElement(l);
		}
	}
	
	/**
	 * Returns whether or not the listener list is empty.
	 * @return boolean if listener list is empty
	 */
	public synchronized boolean isEmpty() {
		return listeners.isEmpty();
	}
	
	/**
	 * Invokes the given ListenerInvoker for each EventListener in
	 * this instance; this method is thread-safe.
	 * @param invoker the ListenerInvoker that will be called for each listener
	 */
	public void fire(ListenerInvoker invoker, EventObject e) {
		Vector listenersToFire = null;
		
		// This is necessary to avoid the possibility of a
		// ConcurrentModificationException in event handlers
		synchronized (listeners) {
			
			// Cloning gives a snapshot, so listeners added or removed during delivery affect only
			// later events.
			listenersToFire = (Vector) listeners.clone();
		}
		
		if (!listenersToFire.isEmpty()) {
			for (Iterator i = listenersToFire.iterator(); i.hasNext();) {
				
				invoker.invoke((EventListener)i.next(), e);
			}
		}
	}
}
