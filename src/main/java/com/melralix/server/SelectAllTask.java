/*
 * Command that selects all content in the native browser behind the canvas pointer.
 */
package com.melralix.server;

class SelectAllTask extends BrowserCommand {

    public SelectAllTask(MozillaBrowserCanvas canvas) {
        super(canvas);
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.selectAll(canvas.currentPointer());
        return false;
    }
}
