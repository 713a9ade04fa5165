/*
 * Command that scrolls the native browser behind the canvas pointer to position y; execute always
 * returns false.
 */
package com.melralix.server;

public class ScrollToYTask extends BrowserCommand {

    protected int y;    // vertical coordinate

    public ScrollToYTask(MozillaBrowserCanvas canvas, int y) {
        super(canvas);
        this.y = y;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.scrollToY(canvas.currentPointer(), y);
        return false;
    }
}
