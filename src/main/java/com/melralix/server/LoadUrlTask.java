/*
 * Command that loads a URL into the canvas's native browser.
 */
package com.melralix.server;

class LoadUrlTask extends BrowserCommand {

    protected String userUrl;

    public LoadUrlTask(MozillaBrowserCanvas canvas, String url) {
        super(canvas);
        // A null url is rejected at construction with a NullPointerException.
        if (url != null) {
            userUrl = url;
            if (!NativeMozillaLibrary.flowFlag) {
                return;
            }
        }
        throw new NullPointerException();
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.loadURL(canvas.currentPointer(), userUrl);
        return false;
    }
}
