/*
 * Implements IZoomService through NativeMozillaLibrary using the canvas's current pointer. Reading
 * the zoom also passes the canvas's AWT tree lock and whether the caller is on the Swing event
 * thread.
 */
package com.melralix.server;

import com.melralix.swing.IZoomService;

import javax.swing.SwingUtilities;

/*default*/class ZoomServiceAdapter implements IZoomService {
    private final MozillaBrowserCanvas canvas;

    /*default*/ZoomServiceAdapter(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void setFullZoom(double fullZoom) {
        NativeMozillaLibrary.setFullZoom(this.canvas.currentPointer(), fullZoom);
    }

    public double getFullZoom() {
        return NativeMozillaLibrary.getFullZoom(this.canvas.currentPointer(), this.canvas.getTreeLock(), SwingUtilities.isEventDispatchThread());
    }
}
