package com.melralix.server.swing.theme;

import com.melralix.server.WidgetMinimumSize;

public class ScrollbarTheme extends WidgetTheme {

    private final ScrollbarWidth scrollbarWidth;

    public ScrollbarTheme(ScrollbarWidth scrollbarWidth) {
        this.scrollbarWidth = scrollbarWidth;
    }

    /**
     * A new ScrollbarPainter is made for every drawable, since createDrawable calls this each
     * time.
     */
    protected Painter createPainter() {
        return new ScrollbarPainter(null);
    }

    /**
     * Square minimum size taken from the preferred scrollbar width that was measured when the
     * ScrollbarWidth was built.
     */
    public WidgetMinimumSize getMinimumSize() {
        int preferredSize = scrollbarWidth.getPreferredWidth();
        return new WidgetMinimumSize(preferredSize, preferredSize, false);
    }

}
