package com.melralix.server.draw.paint2;

import java.awt.Color;

// A PaintFill with a solid color.
public class ColorFill extends PaintFill {

	public ColorFill(Color color) {
		super(color);
	}

}
