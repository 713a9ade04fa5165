/*
 * Base class for widget themes. It supplies defaults of an empty minimum size, zero padding and no
 * offscreen rendering. createDrawable asks the subclass for a new painter on every call and wraps
 * it with the context in a ThemedDrawable.
 */
package com.melralix.server.swing.theme;

import com.melralix.server.WidgetMinimumSize;
import com.melralix.server.swing.drawtypes.DrawCommand;

public abstract class WidgetTheme {
	
	/**
	 * Static and shared by every theme and painter; ScrollbarPainter flips it, and the check box
	 * and button painters branch on it.
	 */
	public static boolean toggled = false;

	public WidgetMinimumSize getMinimumSize() {
		return WidgetMinimumSize.EMPTY;
	}

	public DrawCommand createDrawable(PaintContext x) {
		return new ThemedDrawable(createPainter(), x);
	}

	protected abstract Painter createPainter();

	public Padding getPadding() {
		return Padding.ZERO;
	}

	public boolean requiresOffscreen() {
		return false;
	}

}
