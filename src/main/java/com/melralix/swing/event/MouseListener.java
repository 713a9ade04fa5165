package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener for mouse events in a browser.
 * 
 * @see MouseEvent
 */
public interface MouseListener extends EventListener {
    /**
     * Called when a mouse button is clicked.
     */
    public void onClick(MouseEvent evt);

    /**
     * Called when a mouse button is double clicked.
     */
    public void onDoubleClick(MouseEvent evt);

    /**
     * Called when a mouse button is pressed.
     */
    public void onMouseDown(MouseEvent evt);

    /**
     * Called when a mouse button is released.
     */
    public void onMouseUp(MouseEvent evt);

    /**
     * Called when the mouse is moved over the browser.
     */
    public void onMouseMove(MouseEvent evt);
}
