/*
 * Command that writes a boolean preference under key through the native library; while the canvas
 * pointer is null, it sends nothing and returns true.
 */
package com.melralix.server;

class SetPrefBooleanTask extends BrowserCommand {

    private boolean value;
    private String key;

    public SetPrefBooleanTask(MozillaBrowserCanvas canvas, String key, boolean value) {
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
