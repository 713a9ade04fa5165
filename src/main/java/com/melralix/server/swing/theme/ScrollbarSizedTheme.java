package com.melralix.server.swing.theme;

import com.melralix.server.WidgetMinimumSize;

/**
 * Theme that uses the scrollbar dimensions for themed component sizing.
 */
public class ScrollbarSizedTheme extends DefaultTheme {

    private final ScrollbarWidth scrollbarWidth;

    public ScrollbarSizedTheme(ScrollbarWidth scrollbarWidth) {
        this.scrollbarWidth = scrollbarWidth;
    }

    /**
     * Returns a square minimum size equal to the look and feel's scrollbar width, for example
     * 17x17 for a width of 17, while painting nothing like DefaultTheme.
     */
    public WidgetMinimumSize getMinimumSize() {
        int preferredSize = scrollbarWidth.getPreferredWidth();
        return new WidgetMinimumSize(preferredSize, preferredSize, false);
    }
}
