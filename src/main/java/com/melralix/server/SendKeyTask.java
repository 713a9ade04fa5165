/*
 * Command that sends one key code, with its modifier mask, to the focused element of the native
 * browser behind the canvas pointer.
 */
package com.melralix.server;

class SendKeyTask extends BrowserCommand {

    protected int keyCode;
    protected int modifiers;

    public SendKeyTask(MozillaBrowserCanvas canvas, int keyCode, int modifiers) {
        super(canvas);
        this.keyCode = keyCode;
        this.modifiers = modifiers;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.sendKeyToFocused(canvas.currentPointer(), keyCode, modifiers);
        return false;
    }
}
