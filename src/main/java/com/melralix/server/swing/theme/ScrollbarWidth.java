package com.melralix.server.swing.theme;

import javax.swing.JScrollBar;

/**
 * Class to retrieve the width/height of a scrollbar in the currently selected
 * look and feel.
 */
public class ScrollbarWidth {

    private int preferredWidth;

    public ScrollbarWidth() {
        // Temporarily create a scrollbar to determine current default size.
        preferredWidth = new JScrollBar().getPreferredSize().width;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }
}
