package com.melralix.swing.event;

import com.melralix.swing.MutableRequestHeaders;

import java.security.cert.X509Certificate;

/**
 * This class described the status and progress of network transfers. Objects
 * for this class are passed to the methods of NetworkListener. This class
 * simply provides information.
 * 
 */

public class NetworkEvent extends java.util.EventObject {
    private String url;

    private String frame;

    private String expectedFaviconURL;
    
    private X509Certificate certificate = null;
    /*
     * here are our "Transfer termination conditions". These fields should let
     * anyone know why a network load failed.
     */
    public static final int FAILED_DNS = 1;

    public static final int FAILED_CONNECT = 2;

    public static final int FAILED_TIMEOUT = 4;

    public static final int FAILED_USER_CANCEL = 8;

    public static final int STATUS_LOAD_ERROR = 0;

    public static final int STATUS_REDIRECTING = 1;

    public static final int STATUS_TRANSFERRING = 2;

    public static final int STATUS_NEGOTIATING = 3;

    private int failure = 0;

    private int status = 0;

    private int currentProgress = 0;

    private int maximumProgress = 0;

    String statusText;

    String requestHeaders;

    String responseHeaders;

    private MutableRequestHeaders mutableRequestHeaders = null;

    public MutableRequestHeaders getMutableRequestHeaders() {
        return mutableRequestHeaders;
    }

    /**
     * Creates a NetworkEvent instance
     * 
     * @param source
     *            the source of the NetworkEvent
     */
    public NetworkEvent(Object source) {
        super(source);
    }

    /**
     * Creates a NetworkEvent instance
     * 
     * @param source
     *            the source of the NetworkEvent
     * @param mutHead
     *            the mutable request headers of the NetworkEvent
     */

    public NetworkEvent(Object source, MutableRequestHeaders mutHead) {
        super(source);
        this.mutableRequestHeaders = mutHead;
    }

    /**
     * @return current progress of URL
     */
    public int getCurrentProgress() {
        return (currentProgress);
    }

    /**
     * @return total progress
     */
    public int getMaximumProgress() {
        return (maximumProgress);
    }

    /**
     * This method sets the current progress of a given file retrieval.
     * 
     * @param newCurrentProgress
     *            the number of bytes that have been retrieved so far.
     * @param newMaximumProgress
     *            the total number of bytes of the file in question.
     */
    public void setProgress(int newCurrentProgress, int newMaximumProgress) {
        currentProgress = newCurrentProgress;
        maximumProgress = newMaximumProgress;
    }

    /**
     * This method retrieves indicates why a network transmission failed
     * 
     * @return The cause of the transmission failure
     */
    public int getFailure() {
        return failure;
    }

    /**
     * This method sets why a network transmission failed
     * 
     * @param newFailure
     *            The cause of the transmission failure
     */
    public void setFailure(int newFailure) {
        failure = newFailure;
    }

    /**
     * This method retrieves the current status of the Network Operation
     * 
     * @return The current status of the Network Operation
     */
    public int getStatus() {
        return status;
    }

    /**
     * This method sets the current status of the Network Operation
     * 
     * @param newStatus
     *            The current status to set for the Network Operation
     */
    public void setStatus(int newStatus) {
        status = newStatus;
    }

    /**
     * This method retrieves the current status text of the Network Operation
     * 
     * @return The current status of the Network Operation
     */
    public String getStatusText() {
        return statusText;
    }

    /**
     * This method sets the current status text of the Network Operation
     * 
     * @param newStatusText
     *            The current status text to set for the Network Operation
     */

    public void setStatusText(String newStatusText) {
        statusText = newStatusText;
    }

    /**
     * This method returns the frame of the current NetworkOperation
     * 
     * @return The frame of the current Network Operation
     */
    public String getFrame() {
        return frame;
    }

    /**
     * This method indicates the URL of the current NetworkOperation
     * 
     * @return The URL of the current NetworkOperation
     */
    public String getURL() {
        return url;
    }

    /**
     * This method sets the frame of the current NetworkOperation
     * 
     * @param newFrame
     *            the frame of the current Network Operation
     */
    public void setFrame(String newFrame) {
        frame = newFrame;
    }

    /**
     * This method sets the URL of the current NetworkOperation
     * 
     * @param newURL
     *            the URL of the current NetworkOperation
     */
    public void setURL(String newURL) {
        url = newURL;
    }

    /**
     * This method retrieves the HTTP request headers for the given request.
     * 
     * @return The HTTP request headers
     */
    public String getRequestHeaders() {
        return requestHeaders;
    }

    /**
     * This method retrieves the HTTP response headers for the given request.
     * 
     * @return The HTTP response headers
     */
    public String getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * This method sets The HTTP request headers for the NetworkEvent.
     * 
     * @param newRequestHeaders
     *            a String containing the HTTP request headers
     */
    public void setRequestHeaders(String newRequestHeaders) {
        requestHeaders = newRequestHeaders;

    }

    /**
     * This method sets The HTTP response headers for the NetworkEvent.
     * 
     * @param newResponseHeaders
     *            a String containing the HTTP response headers
     */
    public void setResponseHeaders(String newResponseHeaders) {
        responseHeaders = newResponseHeaders;
    }

    /**
     * This method returns the X509 certificate associated with this network
     * event, if any.
     * 
     * @return The X509 certificate associated with this network event
     */

    public X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * 
     * @param newCertificate
     *            The X509 certificate to set for the given NetworkEvent
     */
    public void setCertificate(X509Certificate newCertificate) {
        certificate = newCertificate;
    }

    /**
     * This property retrieves an Internet address (URL) of a Favorite icon
     * (Favicon) associated with the given Web page.
     * 
     * @return The URL of the Favicon for the current Web page
     */

    public String getExpectedFaviconURL() {
        return expectedFaviconURL;
    }

    /**
     * This property sets the Internet address (URL) of a Favorite icon (Favicon) associated with the given Web page. 
     *  
     * @param faviconURLArg The URL of the Favicon for the website.
     */
    public void setFaviconURL(String faviconURLArg) {
        expectedFaviconURL = faviconURLArg;
    }

}
