package com.melralix.server.draw.paint2;

import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.draw.geometry.Size;
import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.util.GraphicsUtil;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

// TexturePaint: cycles an image pattern anchored at the shape + drawing offset.
public class TextureFill implements Painter {

	private final BufferedImage image;
	private final Vector2 offset;

	public TextureFill(BufferedImage image, Vector2 offset) {
		this.image = image;
		this.offset = offset;
	}

	@Override
	public void draw(Graphics2D graphics, double opacity, int composite, Size canvasSize) {
	}

	@Override
	public void fill(Graphics2D graphics, ShapeCommand shapeCommand) {
		Graphics2D g = GraphicsUtil.create2D(graphics);
		Shape shape = shapeCommand.getShape();
		Rectangle2D bounds = shape.getBounds2D();
		g.setPaint(createPaint(bounds.getX(), bounds.getY()));
		g.fill(shape);
	}

	private TexturePaint createPaint(double x, double y) {
		Rectangle2D.Double rect = new Rectangle2D.Double(
				x + offset.getX(),
				y + offset.getY(),
				image.getWidth(), image.getHeight());
		return new TexturePaint(image, rect);
	}

	@Override
	public void dispose() {
		image.flush();
	}

}
