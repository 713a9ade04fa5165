package com.melralix.server.draw.paint2;

import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.draw.geometry.Size;

import java.awt.Graphics2D;

public interface Painter {

	void draw(Graphics2D graphics, double opacity, int composite, Size canvasSize);

	void fill(Graphics2D graphics, ShapeCommand shapeCommand);

	void dispose();

}
