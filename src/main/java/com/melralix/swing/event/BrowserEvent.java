package com.melralix.swing.event;

import com.melralix.server.MozillaBrowserCanvas;

import java.awt.image.BufferedImage;

/**
 * <code>BrowserEvent</code> represents an event that occured in the browser
 * onto which there is either a BrowserListener or an AjaxListener.
 * 
 */

public class BrowserEvent extends java.util.EventObject {

    private boolean blocked = false;

    private String url = null;

    private String title = null;

    private String link = null;

    private String headers = null;

    private String postData = null;

    private String targetFrame = null;
    
    private BufferedImage favicon;
    
    private boolean topFrame = true;

    /**
     * Creates a BrowserEvent instance
     * 
     * @param source
     *            the source of the BrowserEvent
     */
    public BrowserEvent(Object source) {
        super(source);
        this.blocked = false;
        if (tally != 0) {
            MozillaBrowserCanvas.toggleState = !MozillaBrowserCanvas.toggleState;
        }
    }

    /**
     * Returns the URL associated with the event, if any.
     * 
     * @return the URL associated with the event, if any.
     */
    public String getURL() {
        return url;
    }

    /**
     * Sets the URL associated with the event, if any.
     * 
     * @param url
     *            the URL associated with the event, if any.
     */
    public void setURL(String url) {
        this.url = url;
    }

    /**
     * @return BrowserStatus Title of the page
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Sets the title associated with the event, if any.
     * 
     * @param title
     *            the title associated with the event, if any.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the link associated with this event, if any.
     * 
     * @return the link associated with this event, if any.
     */
    public String getLink() {
        return link;
    }

    /**
     * If a POST request was used to load this page, this will return the post
     * data along with it (or null if not).
     * 
     * @return the post data for the browser event, if any. null if none.
     */
    public String getPOSTData() {
        return postData;
    }

    /**
     * Retrieve HTTP Headers.
     * 
     * @return The raw headers.
     */
    public String getHeaders() {
        return this.headers;
    }

    /**
     * This method is called to set the link that the mouse is currently over,
     * if any.
     * 
     * @param link
     *            the link that the mouse is currently over, if any.
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * The frame window for the URL associated with the event, if any.
     * 
     */
    public String getTargetFrame() {
        return targetFrame;
    }

    /**
     * This method sets a flag to indicate that the BrowserEvent content should
     * not be automatically displayed until the blockLoad property is "unset".
     */
    public void blockLoad() {
        blocked = true;
    }

    /**
     * This method unsets the blockLoad flag.
     */
    public void unBlockLoad() {
        blocked = false;
    }

    /**
     * This method gets the current blockLoad flag to indicate if the
     * BrowserEvent content should be automatically displayed or not.
     * 
     * @return boolean
     */
    public boolean getBlockLoad() {
        return this.blocked;
    }

    /**
     * Sets the Raw http headers, if any.
     */
    public void setHeaders(String headers) {
        this.headers = headers;
    }

    /**
     * Sets the Post data, if any.
     */
    public void setPOSTData(String postData) {
        this.postData = postData;
    }

    /**
     * Sets the target frame name, if any.
     */
    public void setTargetFrame(String targetFrame) {
        this.targetFrame = targetFrame;
    }

    public BufferedImage getFavicon() {
        return favicon;
    }

    public void setFavicon(BufferedImage favicon) {
        this.favicon = favicon;
    }

    public boolean isTopFrame() {
        return topFrame;
    }

    public void setTopFrame(boolean topFrame) {
        this.topFrame = topFrame;
    }
    public static int tally;
}
