/*
 * Command that writes a string preference under key through the native library; with a null canvas
 * pointer, nothing is written and true is returned.
 */
package com.melralix.server;

class SetPrefStringTask extends BrowserCommand {

    private String value;
    private String key;

    public SetPrefStringTask(MozillaBrowserCanvas canvas, String key, String value) {
        super(canvas);
        this.value = value;
        this.key = key;
    }

    @Override
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.setPrefProperty(key, value);
            return false;
        }
        return true;
    }
}
