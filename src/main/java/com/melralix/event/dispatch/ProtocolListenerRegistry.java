/*
 * Maps each scheme string to a single ProtocolListener and forwards an open event to whichever
 * listener is registered for that scheme.
 */
package com.melralix.event.dispatch;

import com.melralix.swing.event.ProtocolEvent;
import com.melralix.swing.event.ProtocolListener;

import java.util.HashMap;

public class ProtocolListenerRegistry {
	
	HashMap listenersByScheme = new HashMap();

	public void clear() {
		listenersByScheme.clear();
	}

	public void register(String scheme, ProtocolListener protocolListener) {
		// Registering a scheme again replaces the earlier listener.
		listenersByScheme.put(scheme, protocolListener);
	}

	public void fireOpen(String scheme, ProtocolEvent event) {
		ProtocolListener protocolListener = (ProtocolListener)listenersByScheme
				.get(scheme);
		// An unregistered scheme gives null from get, so this call throws NullPointerException.
		protocolListener.onOpen(event);

	}
}
