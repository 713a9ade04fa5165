/*
 * Command that scrolls the native browser behind the canvas pointer to horizontal position x;
 * execute always returns false.
 */
package com.melralix.server;

public class ScrollToXTask extends BrowserCommand {

    protected int x;

    public ScrollToXTask(MozillaBrowserCanvas canvas, int x) {
        super(canvas);
        this.x = x;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.scrollToX(canvas.currentPointer(), x);
        return false;
    }
}
