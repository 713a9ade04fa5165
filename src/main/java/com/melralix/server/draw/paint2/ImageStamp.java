package com.melralix.server.draw.paint2;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.draw.ShapeCommand;
import com.melralix.server.draw.buffer.BackBuffer;
import com.melralix.server.draw.geometry.Size;
import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.swing.drawtypes.DrawComposite;
import com.melralix.server.util.GraphicsUtil;
import com.melralix.server.util.Preconditions;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Shape;

// Stamps an offscreen image, either at the offset with a composite or
// clipped to a shape.
public final class ImageStamp implements Painter {

	private final BackBuffer source;
	private final Vector2 offset;

	public ImageStamp(BackBuffer source, Vector2 offset) {
		Preconditions.requireNonNull(source, decode(""));
		Preconditions.requireNonNull(offset, decode(""));

		this.source = source;
		this.offset = offset;
	}

	@Override
	public void draw(Graphics2D graphics, double opacity, int composite, Size canvasSize) {
		boolean pe = PainterHolder.toggled;

		Graphics2D g = GraphicsUtil.create2D(graphics);
		g.translate(offset.getX(), offset.getY());
		g.setComposite(AlphaComposite.getInstance(DrawComposite.toAlphaRule(composite), (float) opacity));
		g.drawImage(source.getImage(), 0, 0, null);

		if (MozillaBrowserCanvas.toggled) PainterHolder.toggled = !pe;
	}

	@Override
	public void fill(Graphics2D graphics, ShapeCommand shapeCommand) {
		Graphics2D g = GraphicsUtil.create2D(graphics);
		Shape shape = shapeCommand.getShape();
		g.clip(shape);
		g.translate(shape.getBounds2D().getX(), shape.getBounds2D().getY());
		g.drawImage(source.getImage(), 0, 0, null);
	}

	@Override
	public void dispose() {
		source.flush2();
	}

	// XOR-decodes a string with a five-value rotating key.
	private static String decode(String s) {
		char[] c = s.toCharArray();
		int l = c.length;
		for (int i = 0; i < l; ++i) {
			int index = i;
			char ch = c[index];
			int mod = i % 5;
			int key;
			if (mod == 0) key = 94;
			else if (mod == 1) key = 56;
			else if (mod == 2) key = 56;
			else if (mod == 3) key = 106;
			else key = 80;
			c[index] = (char) (ch ^ key);
		}

		return new String(c);
	}

}
