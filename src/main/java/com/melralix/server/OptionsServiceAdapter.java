/*
 * Implements IOptionsService on top of one canvas. The save-dialog directory maps to the canvas's
 * getSaveDirectory and setSaveDirectory. The suppress-second-click flag maps to static
 * MozillaBrowserCanvas accessors called with that canvas.
 */
package com.melralix.server;

import com.melralix.swing.IOptionsService;

/*default*/class OptionsServiceAdapter implements IOptionsService {
    private final MozillaBrowserCanvas canvas;

    /*default*/OptionsServiceAdapter(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public String getSaveDialogDirectory() {
        return this.canvas.getSaveDirectory();
    }

    public void setSaveDialogDirectory(String absolutePath) {
        this.canvas.setSaveDirectory(absolutePath);
    }

    public boolean isSuppressSecondClickEvent() {
        return MozillaBrowserCanvas.isSuppressSecondClick(this.canvas);
    }

    public void setSuppressSecondClickEvent(boolean value) {
        MozillaBrowserCanvas.setSuppressSecondClick(this.canvas, value);
    }
}
