/*
 * Command that turns JavaScript on or off in the native engine. The setting is sent only when
 * currentPointer().isNotNull() holds, and execute returns true when it does not.
 */
package com.melralix.server;

class SetJavascriptEnabledTask extends BrowserCommand {

    private boolean enabled;

    public SetJavascriptEnabledTask(MozillaBrowserCanvas canvas, boolean enabled) {
        super(canvas);
        this.enabled = enabled;
    }

    @Override
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            NativeMozillaLibrary.setJavascriptEnabled(enabled);
            return false;
        }
        return true;
    }
}
