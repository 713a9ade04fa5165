package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for the dialog requests of a browser.
 * 
 * @see PromptEvent
 */
public interface PromptListener extends EventListener {
    /**
     * Called before a dialog is shown; the dialog can be answered and
     * hidden through the event.
     */
    public void onPromptDialog(PromptEvent evt);
}
