/*
 * Command that passes a name and key to native setRegistration without checking the canvas
 * pointer; execute always returns false.
 */
package com.melralix.server;

public class SetRegistrationTask extends BrowserCommand {

    String name;
    String key;

    public SetRegistrationTask(MozillaBrowserCanvas canvas, String name, String key) {
        super(canvas);
        this.name = name;
        this.key = key;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.setRegistration(name, key);
        return false;
    }
}
