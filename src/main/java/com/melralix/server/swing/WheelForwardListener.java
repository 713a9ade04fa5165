/*
 * Hands each wheel event, unpacked into plain values, to the window it happened on.
 */
package com.melralix.server.swing;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Forwards the wheel events of a {@link SwingWindow} to the browser.
 */
class WheelForwardListener implements MouseWheelListener {

    WheelForwardListener() {
    }

    public void mouseWheelMoved(MouseWheelEvent event) {
        // If the event comes from anything other than a SwingWindow, this cast throws
        // ClassCastException.
        SwingWindow window = (SwingWindow) event.getComponent();
        window.sendPointerEvent(event.getScrollType(), event.getX(), event.getY(), event.getModifiers(),
                event.isPopupTrigger(), event.getClickCount(), event.getButton(), event.getWheelRotation());
    }
}
