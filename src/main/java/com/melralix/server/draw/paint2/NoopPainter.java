package com.melralix.server.draw.paint2;

import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.draw.geometry.Size;

import java.awt.Graphics2D;

public final class NoopPainter implements Painter {

	@Override
	public void draw(Graphics2D graphics, double opacity, int composite, Size canvasSize) {

	}

	@Override
	public void fill(Graphics2D graphics, ShapeCommand shapeCommand) {

	}
	
	@Override
	public void dispose() {

	}

}
