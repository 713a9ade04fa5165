package com.melralix.server.swing.theme;

/**
 * Theme whose painter draws nothing, leaving the cell as it already is.
 */
public class DefaultTheme extends WidgetTheme {
	protected Painter createPainter() {
		return new NullPainter(this);
	}
}
