/*
 * Adapts a MozillaBrowserCanvas to DoubleFilter by passing every value to the static
 * MozillaBrowserCanvas.accepts, together with the stored canvas.
 */
package com.melralix.server;

import com.melralix.server.draw.DoubleFilter;

class CanvasVisibilityFilter implements DoubleFilter
{
    private final MozillaBrowserCanvas canvas;

    CanvasVisibilityFilter(MozillaBrowserCanvas canvas)
    {
        this.canvas = canvas;
    }

    @Override
    public boolean accepts(double value)
    {
        return MozillaBrowserCanvas.accepts(canvas, value);
    }
}
