/*
 * Command that reloads the current page, with native load flags built from the canvas reload
 * flags.
 */
package com.melralix.server;

class ReloadTask extends BrowserCommand {

    protected int flags;

    public ReloadTask(MozillaBrowserCanvas canvas, int flags) {
        super(canvas);
        this.flags = flags;
    }

    @Override
    public boolean execute() {
        // map reload flags to native load flags
        int nativeFlag = 0;
        // Example: with both RELOAD_BYPASS_CACHE and RELOAD_BYPASS_PROXY set, the result is 256 +
        // 512 = 768; any other bits are ignored.
        if ((flags & MozillaBrowserCanvas.RELOAD_BYPASS_CACHE) != 0) {
            nativeFlag += 256;
        }
        if ((flags & MozillaBrowserCanvas.RELOAD_BYPASS_PROXY) != 0) {
            nativeFlag += 512;
        }
        NativeMozillaLibrary.reload(canvas.currentPointer(), nativeFlag);
        return false;
    }
}
