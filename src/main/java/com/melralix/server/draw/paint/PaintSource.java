package com.melralix.server.draw.paint;

import java.awt.Paint;

/**
 * Turns gradient specifications into {@link Paint} objects.
 */
public interface PaintSource {

    /**
     * Resolves a linear gradient spec into a {@link Paint}.
     */
    Paint paint(LinearGradientSpec spec);

    /**
     * Resolves a radial gradient spec into a {@link Paint}.
     */
    Paint paint(RadialGradientSpec spec);
}
