/*
 * A browser canvas that can be disposed and that exposes the canvas it wraps.
 */
package com.melralix.server;

import com.melralix.swing.IBrowserCanvas;

public interface BrowserCanvasWrapper extends IBrowserCanvas
{
    void dispose();
    IBrowserCanvas getCanvas();
}
