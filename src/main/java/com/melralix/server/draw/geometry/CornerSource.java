package com.melralix.server.draw.geometry;

/**
 * Interface that gives values for building Bezier curves, represented
 * as two control points and two end points.
 */
public interface CornerSource {
    Point2 getPoint(int index);
    Point2 getControlAfter(int index);
    Point2 getPointAfter(int index);
    Point2 getControlBefore(int index);
}
