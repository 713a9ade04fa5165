/*
 * Command that selects the native proxy type, sent only when the canvas pointer is non-null;
 * otherwise execute returns true.
 */
package com.melralix.server;

class UseProxyTask extends BrowserCommand {

    private int type;

    public UseProxyTask(MozillaBrowserCanvas canvas, int type) {
        super(canvas);
        this.type = type;
    }

    @Override
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.useProxy(type);
            return false;
        }
        return true;
    }
}
