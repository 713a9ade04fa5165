/*
 * Draw command that pairs a painter with its paint context. When run, it translates the graphics
 * to the context's x and y, so painters draw from (0,0) in cell coordinates.
 */
package com.melralix.server.swing.theme;

import com.melralix.server.swing.drawtypes.GraphicsCommand;
import com.melralix.server.util.GraphicsUtil;
import com.melralix.server.util.Preconditions;

import java.awt.Graphics2D;

public class ThemedDrawable extends GraphicsCommand {

    private final Painter painter;
    private final PaintContext info;

    public ThemedDrawable(Painter painter, PaintContext info) {
        // Both arguments are checked at construction, so paint never sees a null painter or
        // context.
        Preconditions.requireNonNull(painter, decode(""));
        Preconditions.requireNonNull(info, decode(""));
        this.painter = painter;
        this.info = info;
    }

    protected void paint(Graphics2D g) {
        // Translation and any changes the painter makes apply to the graphics from
        // GraphicsUtil.create2D, not to the one passed in.
        g = GraphicsUtil.create2D(g);
        g.translate(info.getX(), info.getY());
        painter.paint(g, info);
    }

    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int i = 0, ii = ac.length; i < ii; i++) {
            ac[i] ^= (i % 5 == 0 ? 15 : ((i % 5 == 1) ? 80 : ((i % 5 == 2) ? 14 : (i % 5 == 3) ? 1 : 59)));
        }
        return new String(ac);
    }
}
