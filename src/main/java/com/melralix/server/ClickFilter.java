/*
 * Decides whether a mouse click count passes; when suppression is on, even counts are rejected.
 */
package com.melralix.server;

import com.melralix.swing.IOptionsService;

class ClickFilter
{
    private final boolean suppressSecondClick;

    ClickFilter(boolean suppressSecondClick)
    {
        this.suppressSecondClick = suppressSecondClick;
    }

    public ClickFilter(IOptionsService options)
    {
        this(options.isSuppressSecondClickEvent());
    }

    /**
     * With suppression on, counts 1 and 3 pass while 2 and 4 are rejected. With it off, every
     * count passes.
     */
    public boolean accept(int clickCount)
    {
        if (suppressSecondClick) {
            return ! isEvenClick(clickCount);
        }
        return true;
    }

    public boolean isEvenClick(int clickCount)
    {
        return clickCount % 2 == 0;
    }
}
