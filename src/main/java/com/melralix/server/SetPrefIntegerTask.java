/*
 * Command that writes an integer preference under key natively, only when the canvas pointer is
 * non-null; otherwise execute returns true.
 */
package com.melralix.server;

class SetPrefIntegerTask extends BrowserCommand {

    private int value;
    private String key;

    public SetPrefIntegerTask(MozillaBrowserCanvas canvas, String key, int value) {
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
