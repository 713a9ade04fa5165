/*
 * Print listener that passes each SwingPrintBundle it accepts, together with the canvas's current
 * native pointer, to NativeMozillaLibrary.print.
 */
package com.melralix.server;

import com.melralix.server.print.PrintBundleListener;
import com.melralix.server.print.SwingPrintBundle;

/*default*/class PrintCallback implements PrintBundleListener {
    private final MozillaBrowserCanvas canvas;

    /*default*/PrintCallback(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public void accept(SwingPrintBundle bundle) {
        NativeMozillaLibrary.print(this.canvas.currentPointer(), bundle);
    }
}
