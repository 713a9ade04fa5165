package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for navigation events of a browser.
 * 
 * @see BrowserEvent
 * @see BrowserAdapter
 */
public interface BrowserListener extends EventListener {
    /**
     * Called before the browser navigates to a URL.
     */
    public void onBeforeNavigate(BrowserEvent evt);

    /**
     * Called when the favicon of the page is known.
     */
    public void onFavicon(BrowserEvent evt);

    /**
     * Called when the link under the mouse changes.
     */
    public void onLinkChange(BrowserEvent evt);

    /**
     * Called before a URL is loaded; the load can be blocked with
     * evt.blockLoad().
     */
    public void onLoadIntercept(BrowserEvent evt);

    /**
     * Called when a navigation is cancelled.
     */
    public void onNavigationCancelled(BrowserEvent evt);

    /**
     * Called when the title of the page changes.
     */
    public void onTitleChange(BrowserEvent evt);

    /**
     * Called when the URL of the page changes.
     */
    public void onURLChange(BrowserEvent evt);
}
