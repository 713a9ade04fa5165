/*
 * Swing task that empties the holder's canvas, adds one component and repaints.
 * SwingWindowHolder.addComponentLater queues it with invokeLater, so the swap runs on the event
 * thread.
 */
package com.melralix.server;

import java.awt.Component;

/*default*/class AddComponentTask implements Runnable {
    private final Component component;

        private final SwingWindowHolder holder;

    /*default*/AddComponentTask(SwingWindowHolder holder, Component component) {
            this.holder = holder;
            this.component = component;
        }


        public void run() {
            SwingWindowHolder.getCanvas(this.holder).removeAll();
            SwingWindowHolder.getCanvas(this.holder).add(this.component);
            SwingWindowHolder.getCanvas(this.holder).repaint();
        }
}
