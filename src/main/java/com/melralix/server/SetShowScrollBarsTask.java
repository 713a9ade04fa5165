/*
 * Command that shows or hides the scroll bars of the native browser behind the canvas pointer;
 * execute always returns false.
 */
package com.melralix.server;

public class SetShowScrollBarsTask extends BrowserCommand {

    protected boolean show;

    public SetShowScrollBarsTask(MozillaBrowserCanvas canvas, boolean show) {
        super(canvas);
        this.show = show;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.setShowScrollBars(canvas.currentPointer(), show);
        return false;
    }
}
