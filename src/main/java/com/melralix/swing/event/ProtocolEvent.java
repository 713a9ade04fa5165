package com.melralix.swing.event;

/**
 * <code>ProtocolEvent</code> is passed to a ProtocolListener when the browser
 * opens a URL of a registered protocol. The listener answers the request
 * through it: onStartRequest() with the content type, onDataAvailable() with
 * the content, and onStopRequest() with the status.
 */
public abstract class ProtocolEvent extends java.util.EventObject {

    /**
     * Set once by the constructor. Subclasses supply only the three answer calls: onStartRequest
     * with the content type, onDataAvailable for each chunk of content, and onStopRequest with the
     * status.
     */
    private String url;

    /**
     * Creates a ProtocolEvent instance
     * 
     * @param source
     *            the source of the ProtocolEvent
     * @param url
     *            the URL that is opened
     */
    public ProtocolEvent(Object source, String url) {
        // The source may be any object except null, which EventObject rejects.
        super(source);
        this.url = url;
    }

    /**
     * @return the URL that is opened.
     */
    public String getURL() {
        return url;
    }

    /**
     * Starts the response.
     * 
     * @param contentType
     *            the content type of the response
     */
    public abstract void onStartRequest(String contentType);

    /**
     * Ends the response.
     * 
     * @param status
     *            the status of the response
     */
    public abstract void onStopRequest(int status);

    /**
     * Sends a part of the content of the response.
     * 
     * @param data
     *            the bytes to send
     */
    public abstract void onDataAvailable(byte[] data);
}
