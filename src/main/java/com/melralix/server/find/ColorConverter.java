package com.melralix.server.find;

import java.awt.Color;

/**
 * Converts Swing colors to the browser's native color ints (red in the low byte, then green, blue and alpha).
 */
class ColorConverter {

    /** Converts a Swing color to a native color int. */
    int convertColor(Color color) {
        // Example: Color(255, 128, 0, 255) gives 0xFF0080FF; any alpha of 128 or more makes the
        // int negative.
        return (color.getAlpha() << 24) | (color.getBlue() << 16) | (color.getGreen() << 8) | color.getRed();
    }
}
