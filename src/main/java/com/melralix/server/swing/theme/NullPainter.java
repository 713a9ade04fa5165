package com.melralix.server.swing.theme;

import java.awt.Graphics2D;

/**
 * Painter whose paint does nothing, used by DefaultTheme.
 */
public class NullPainter implements Painter {

    private final DefaultTheme theme;

    public NullPainter(DefaultTheme theme) {
        this.theme = theme;
    }

    public void paint(Graphics2D g, PaintContext info) {
    }

}
