package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for Javascript events of a browser.
 * 
 * @see JavascriptEvent
 */
public interface JavascriptListener extends EventListener {
    /**
     * Called before a Javascript dialog is shown; the dialog can be blocked
     * with evt.blockDialog().
     */
    public void onJavascriptDialog(JavascriptEvent evt);

    /**
     * Called with a Javascript message, such as an error.
     */
    public void onJavascriptMessage(JavascriptEvent evt);

    /**
     * Called when the Javascript status text changes.
     */
    public void onJavascriptStatusChange(JavascriptEvent evt);
}
