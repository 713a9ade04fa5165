package com.melralix.server.swing;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A scratch graphics, shared by all fonts, to measure text with.
 */
class SharedGraphics {

    /**
     * Built once when the class loads and never disposed; a 1x1 image is enough because it only
     * measures text.
     */
    private static final Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    private SharedGraphics() {
    }

    static Graphics2D getGraphics() {
        return graphics;
    }
}
