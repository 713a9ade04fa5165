package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for key events in a browser.
 * 
 * @see KeyEvent
 */
public interface KeyListener extends EventListener {
    /**
     * Called when a key is pressed.
     */
    public void onKeyDown(KeyEvent evt);

    /**
     * Called when a key is typed.
     */
    public void onKeyPress(KeyEvent evt);

    /**
     * Called when a key is released.
     */
    public void onKeyUp(KeyEvent evt);
}
