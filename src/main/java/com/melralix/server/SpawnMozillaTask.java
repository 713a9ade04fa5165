/*
 * Asks the native library to spawn a browser for the canvas and stores the native return value as
 * the result.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class SpawnMozillaTask extends ResultCommand {

    Object argument;
    boolean onEventThread = false;

    public SpawnMozillaTask(MozillaBrowserCanvas c, Object requestFrom) {
        super(c);
        argument = requestFrom;
        // The event-thread flag is taken when the task is built, so it reflects the constructing
        // thread, not the thread that later executes it.
        onEventThread = SwingUtilities.isEventDispatchThread();
    }

    public boolean execute() {
        Object result = NativeMozillaLibrary.spawnSwingMozilla(canvas, argument, onEventThread);
        setResult(result);
        return false;
    }
}
