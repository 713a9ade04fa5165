/*
 * Command that resizes the native browser behind the canvas pointer to the given width and height,
 * with no range checks made here.
 */
package com.melralix.server;

class SetSizeTask extends BrowserCommand {

    protected int width;
    protected int height;

    public SetSizeTask(MozillaBrowserCanvas canvas, int width, int height) {
        super(canvas);
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.setSize(canvas.currentPointer(), width, height);
        return false;
    }
}
