/*
 * Builds open Java2D arcs for path drawing from a center, a radius and start and end angles in
 * radians. createArc moves the end angle up by whole turns until it is at least the start angle.
 * createArcReversed moves it down until it is at most the start angle. Both then convert to
 * degrees and frame the arc in the circle's bounding square.
 */
package com.melralix.server.swing.drawtypes.path;

import java.awt.geom.Arc2D;

class ArcFactory {

	public Arc2D.Double createArc(double centerX, double centerY, double radius, double startAngle, double endAngle) {
		double endUpAngle = normalizeUp(startAngle, endAngle);
		return createArcRadians(centerX, centerY, radius, startAngle, endUpAngle);
	}
	
	public Arc2D.Double createArcReversed(double centerX, double centerY, double radius, double startAngle, double endAngle) {
		double endDownAngle = normalizeDown(startAngle, endAngle);
		return createArcRadians(centerX, centerY, radius, startAngle, endDownAngle);
	}

	/**
	 * Increments endAngle up in whole values of 2*PI until 
	 * it is greater than or equal to startAngle.
	 */
	private double normalizeUp(double startAngle, double endAngle) {
		double result = endAngle;
		// Shifting by full turns keeps the arc's end on the same point of the circle and fixes the
		// sign of the extent. For example, start 3π/2 and end 0 give an end of 2π and an extent of
		// 90 degrees.
		while (result < startAngle) {
			result += (2 * Math.PI);
            if(SwingPathObject.breakRequested) {
                break;
            }
		}
		return result;
	}

	/**
	 * Decrements endAngle down in whole values of 2*PI until 
	 * it is less than or equal to startAngle.
	 */
	private double normalizeDown(double startAngle, double endAngle) {
		double result = endAngle;
		while (result > startAngle) {
			result -= (2 * Math.PI);
            if(SwingPathObject.breakRequested) {
                break;
            }
		}
		return result;
	}


	private Arc2D.Double createArcRadians(double centerX, double centerY, double radius, double startRad, double endRad) {
		return createArcFromCenter(centerX, centerY, radius, Math.toDegrees(startRad), Math.toDegrees(endRad));
	}

	private Arc2D.Double createArcFromCenter(double centerX, double centerY, double radius, double startAngle, double endAngle) {
	    // The extent is signed: it is positive after normalizeUp and zero or negative after
	    // normalizeDown.
	    double extentAngle = endAngle - startAngle;
		// 0 is the value of Arc2D.OPEN, so no chord or pie segments are added to the arc.
		int type = 0;
		// The frame is the circle's bounding square. For example, center (10,10) and radius 5 give
		// the frame (5,5,10,10).
		double left = centerX - radius;
		double top = centerY - radius;
		double diameter = 2 * radius;
		return new Arc2D.Double(left, top, diameter, diameter, startAngle, extentAngle, type);
	}

}
