/*
 * Draw step whose replay only calls end() on the Painter.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;

public class DrawRestore extends DrawCommand {

    public void draw(Painter painter) {
        painter.end();
    }
}
