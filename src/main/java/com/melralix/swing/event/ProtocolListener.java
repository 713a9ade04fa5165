package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener that serves the URLs of a protocol registered with
 * {@link com.melralix.swing.IMozillaBrowserCanvas#registerProtocol(String, ProtocolListener)}.
 * 
 * @see ProtocolEvent
 */
public interface ProtocolListener extends EventListener {
    /**
     * Called when the browser opens a URL of the protocol. Answer through
     * evt.onStartRequest(), evt.onDataAvailable() and evt.onStopRequest().
     */
    public void onOpen(ProtocolEvent evt);
}
