package com.melralix.server.util;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A couple of helper routines for Graphics/Graphics2D instances.
 */
public class GraphicsUtil {
	
	public static Graphics2D toGraphics2D(Graphics graphics) {
		return (Graphics2D)graphics;
	}
	
	public static Graphics2D create2D(Graphics graphics) {
		return toGraphics2D(graphics.create());
	}

} // end class
