/*
 * Command that stores a key and value on a BrowserCallback rather than in the native library. It
 * still acts only after the canvas has a native pointer; before that it returns true and changes
 * nothing.
 */
package com.melralix.server;

class SetRegistrationDataTask extends BrowserCommand {

    private final BrowserCallback target;
    private final String key;
    private final String value;

    public SetRegistrationDataTask(
            BrowserCallback target,
            MozillaBrowserCanvas canvas,
            String key, String value) {
        super(canvas);
        this.target = target;
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean execute() {
        if (canvas.currentPointer().isNotNull()) {
            target.setProperty(key, value);
            return false;
        }
        return true;
    }
}
