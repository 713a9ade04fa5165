package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for the status and progress of network transfers.
 * 
 * @see NetworkEvent
 */
public interface NetworkListener extends EventListener {
    /**
     * Called when a document has finished loading.
     */
    public void onDocumentComplete(NetworkEvent evt);

    /**
     * Called when a document starts loading.
     */
    public void onDocumentLoad(NetworkEvent evt);

    /**
     * Called with the HTTP headers of a request before it is sent.
     */
    public void onHTTPInterceptHeaders(NetworkEvent evt);

    /**
     * Called with the HTTP response of a request.
     */
    public void onHTTPResponse(NetworkEvent evt);

    /**
     * Called when a network transfer fails.
     */
    public void onNetworkError(NetworkEvent evt);

    /**
     * Called when the network status changes.
     */
    public void onNetworkStatus(NetworkEvent evt);

    /**
     * Called when the progress of a network transfer changes.
     */
    public void onProgressChange(NetworkEvent evt);
}
