/*
 * Turns a boolean into the matching antialiasing rendering hint and sets it on a Graphics2D,
 * leaving every other hint untouched.
 */
package com.melralix.server.draw;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Sets rendering hints for a {@link Graphics2D}.
 */
public class RenderHintSetter {
    public void apply(final Graphics2D g, final boolean antialias) {
        final Object value = antialias ? RenderingHints.VALUE_ANTIALIAS_ON
                : RenderingHints.VALUE_ANTIALIAS_OFF;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, value);
    }
}
