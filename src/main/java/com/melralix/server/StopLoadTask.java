/*
 * Command that asks the native browser behind the canvas pointer to stop loading; execute always
 * returns false.
 */
package com.melralix.server;

class StopLoadTask extends BrowserCommand {

    public StopLoadTask(MozillaBrowserCanvas canvas) {
        super(canvas);
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.stopLoad(canvas.currentPointer());
        return false;
    }
}
