package com.melralix.swing.event;

/**
 *  The default no-op implementation of the BrowserListener interface.
 */
public abstract class BrowserAdapter implements BrowserListener {
    /**
     * Every method is empty, so a subclass overrides only the events it watches and the others are
     * ignored.
     */
    public void onBeforeNavigate(BrowserEvent evt) {
        // does nothing
    }

    public void onFavicon(BrowserEvent evt) {
        // does nothing
    }

    public void onLinkChange(BrowserEvent evt) {
        // does nothing
    }

    public void onLoadIntercept(BrowserEvent evt) {
        // does nothing
    }

    public void onNavigationCancelled(BrowserEvent evt) {
        // does nothing
    }

    public void onTitleChange(BrowserEvent evt) {
        // does nothing
    }

    public void onURLChange(BrowserEvent evt) {
        // does nothing
    }
}
