/*
 * Command that asks the native browser behind the canvas pointer to paste; execute always returns
 * false.
 */
package com.melralix.server;

class PasteTask extends BrowserCommand {

    public PasteTask(MozillaBrowserCanvas canvas) {
        super(canvas);
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.paste(canvas.currentPointer());
        return false;
    }
}
