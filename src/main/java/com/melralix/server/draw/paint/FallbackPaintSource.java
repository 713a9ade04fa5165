package com.melralix.server.draw.paint;

import java.awt.Paint;

/**
 * {@link PaintSource} that paints every gradient with the color of its first stop.
 */
public class FallbackPaintSource implements PaintSource {

    public Paint paint(LinearGradientSpec spec) {
        return spec.getStops().colors()[0];
    }

    public Paint paint(RadialGradientSpec spec) {
        return spec.getStops().colors()[0];
    }
}
