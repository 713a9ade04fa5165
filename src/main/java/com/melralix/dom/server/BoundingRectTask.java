package com.melralix.dom.server;

import java.awt.geom.Rectangle2D;

/**
 * presents a task, run through the browser canvas, to compute
 * a client bounding rectangle.
 */
class BoundingRectTask implements Runnable {

    /**
     * an array to grab the results from. should be an array of 1.
     */
    private final Rectangle2D[] results;

    /**
     * the element whose bounding rect we want
     */
    private final Element element;

    BoundingRectTask(Element element, Rectangle2D[] results) {
        this.element = element;
        this.results = results;
    }

    public void run() {
        results[0] = Element.boundingRectOf(element);
    }
}
