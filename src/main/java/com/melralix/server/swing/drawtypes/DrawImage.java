/*
 * Records a BufferedImage together with a Vector2 and, on replay, passes both to
 * Painter.drawImage, which decides how the Vector2 is used.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.draw.geometry.Vector2;

import java.awt.image.BufferedImage;

public class DrawImage extends DrawCommand {

    private final BufferedImage image;
    private final Vector2        options;

    public DrawImage(BufferedImage image, Vector2 options) {
        this.image = image;
        this.options = options;
    }

    public void draw(Painter painter) {
        painter.drawImage(image, options);
    }
}
