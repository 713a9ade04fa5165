/*
 * Command that turns editing mode on or off in the native browser behind the canvas pointer;
 * execute always returns false.
 */
package com.melralix.server;

class SwitchEditingModeTask extends BrowserCommand {

    boolean enabled;

    public SwitchEditingModeTask(MozillaBrowserCanvas canvas, boolean enabled) {
        super(canvas);
        this.enabled = enabled;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.switchEditingMode(canvas.currentPointer(), enabled);
        return false;
    }
}
