package com.melralix.server.draw.paint2;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.draw.geometry.Point2;
import com.melralix.server.util.GraphicsUtil;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

// Fills with the paint anchored at the shape command's origin.
public class ShiftedPaintFill extends PaintFill {

	public ShiftedPaintFill(Paint paint) {
		super(paint);
	}

	@Override
	public void fill(Graphics2D graphics, ShapeCommand shapeCommand) {
		boolean pe = PainterHolder.toggled;

		Graphics2D g = GraphicsUtil.create2D(graphics);
		g.setPaint(getPaint());

		Shape shape = shapeCommand.getShape();
		Point2 origin = shapeCommand.getOrigin();
		// Translate so the paint starts at the origin, then move the shape
		// back by the same amount so it stays in place.
		double dx = origin.getX();
		double dy = origin.getY();

		g.translate(dx, dy);
		g.fill(AffineTransform.getTranslateInstance(-dx, -dy).createTransformedShape(shape));

		if (pe) MozillaBrowserCanvas.toggled = !MozillaBrowserCanvas.toggled;
	}

}
