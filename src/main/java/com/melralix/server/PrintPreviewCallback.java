/*
 * Print handler that calls NativeMozillaLibrary.printPreview with two pointers, the holder's owner
 * canvas first and the child canvas second, plus the accepted bundle. BrowserHolder.buildBrowser
 * creates one for each child canvas.
 */
package com.melralix.server;

import com.melralix.server.print.PrintBundleHandler;
import com.melralix.server.print.SwingPrintBundle;

/*default*/class PrintPreviewCallback implements PrintBundleHandler {
    private final MozillaBrowserCanvas canvas;

    private final BrowserHolder holder;

    /*default*/PrintPreviewCallback(BrowserHolder holder, MozillaBrowserCanvas canvas) {
        this.holder = holder;
        this.canvas = canvas;
    }


    public void accept(SwingPrintBundle context) {
        NativeMozillaLibrary.printPreview(BrowserHolder.getOwner(this.holder).currentPointer(), this.canvas.currentPointer(), context);
    }
}
