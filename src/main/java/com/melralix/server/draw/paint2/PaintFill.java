package com.melralix.server.draw.paint2;

import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.draw.geometry.Size;
import com.melralix.server.swing.drawtypes.DrawComposite;
import com.melralix.server.util.GraphicsUtil;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

// Fills any geometry with a single paint.
abstract class PaintFill implements Painter {

	private final Paint paint;

	public PaintFill(Paint paint) {
		this.paint = paint;
	}

	@Override
	public void draw(Graphics2D graphics, double opacity, int composite, Size canvasSize) {
		if (canvasSize == null) {
			return; // no canvas size, nothing to fill
		}

		Graphics2D g = GraphicsUtil.create2D(graphics);
		g.setPaint(paint);
		g.setComposite(AlphaComposite.getInstance(DrawComposite.toAlphaRule(composite), (float) opacity));
		g.fill(new Rectangle2D.Double(0, 0, canvasSize.getWidth(), canvasSize.getHeight()));
	}

	@Override
	public void fill(Graphics2D graphics, ShapeCommand shapeCommand) {
		Graphics2D g = GraphicsUtil.create2D(graphics);
		g.setPaint(paint);
		g.fill(shapeCommand.getShape());
	}

	@Override
	public void dispose() {
		// nothing to release
	}

	Paint getPaint() {
		return this.paint;
	}

}
