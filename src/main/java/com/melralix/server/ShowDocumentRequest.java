/*
 * Asks the native library to show a URL in a target frame on behalf of an applet, identified by
 * its numeric id.
 */
package com.melralix.server;

public class ShowDocumentRequest extends BrowserCommand {

    int appletId;
    String url;
    String target;

    public ShowDocumentRequest(MozillaBrowserCanvas canvas, int id, String url, String target) {
        super(canvas);
        this.appletId = id;
        this.url = url;
        this.target = target;
    }

    public boolean execute() {
        // The canvas is not used; the applet id alone selects the applet.
        NativeMozillaLibrary.doAppletShowDocument(appletId, url, target);
        return false;
    }
}
