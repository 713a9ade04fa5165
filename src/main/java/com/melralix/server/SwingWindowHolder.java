/*
 * Holds a SwingWindow for a canvas and schedules component swaps into that canvas on the Swing
 * event thread through AddComponentTask. addWindowComponent swaps the stored window back in.
 */
package com.melralix.server;

import com.melralix.server.swing.SwingWindow;

import java.awt.Component;

import javax.swing.SwingUtilities;

/*default*/class SwingWindowHolder {
    /**
     * Volatile, so a window set on one thread is seen by whichever thread later queues it.
     */
    private volatile SwingWindow window;

    private final MozillaBrowserCanvas canvas;

        private SwingWindowHolder(MozillaBrowserCanvas canvas) {
            this.canvas = canvas;
        }

        public void setWindow(SwingWindow window) {
            this.window = window;
        }

        public void addComponentLater(Component c) {
            SwingUtilities.invokeLater(new AddComponentTask(this, c));
        }

        public void addWindowComponent() {
            this.addComponentLater((Component) this.window);
        }

    /*default*/SwingWindowHolder(MozillaBrowserCanvas canvas, BrowserFactoryArgs args) {
        this(canvas);
    }

    /*default*/static MozillaBrowserCanvas getCanvas(SwingWindowHolder swingWindowHolder) {
        return swingWindowHolder.canvas;
    }
}
