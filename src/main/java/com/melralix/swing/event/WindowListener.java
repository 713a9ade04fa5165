package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for window events of a browser.
 * 
 * @see WindowEvent
 */
public interface WindowListener extends EventListener {
    /**
     * Called when the browser opens a new window; evt.getPopupBrowser()
     * holds the browser of the new window.
     */
    public void onNewWindow(WindowEvent evt);

    /**
     * Called when the window of the browser is to be closed.
     */
    public void onWindowDestroy(WindowEvent evt);

    /**
     * Called when the window of the browser is to be resized to
     * evt.getWidth() x evt.getHeight().
     */
    public void onWindowResize(WindowEvent evt);
}
