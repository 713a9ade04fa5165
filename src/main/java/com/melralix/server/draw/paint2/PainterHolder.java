package com.melralix.server.draw.paint2;

import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.draw.geometry.Size;

import java.awt.Graphics2D;

public class PainterHolder {

	private Painter current;

	public PainterHolder() {
		current = defaultIfNull(null);
	}

	public void setPainter(Painter next) {
		this.current.dispose();
		this.current = defaultIfNull(next);
	}

	private static Painter defaultIfNull(Painter next) {
		if (next == null) {
			return new NoopPainter();
		}
		return next;
	}

	public void draw(Graphics2D g, double opacity, int flag, Size canvasSize) {
		current.draw(g, opacity, flag, canvasSize);
	}

	public void fill(Graphics2D g, ShapeCommand shapeCommand) {
		current.fill(g, shapeCommand);
	}

	public void reset() {
		setPainter(null);
	}

	public static boolean toggled;

}
