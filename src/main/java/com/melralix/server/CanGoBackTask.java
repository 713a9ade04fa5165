/*
 * Asks the native library whether the canvas's current browser can go back, and stores the answer
 * as a Boolean result for the caller to read.
 */
package com.melralix.server;

import javax.swing.SwingUtilities;

class CanGoBackTask extends ResultCommand {

    public CanGoBackTask(MozillaBrowserCanvas c) {
        super(c);
    }

    public boolean execute() {
        // The tree lock and the event-thread flag tell the native call which lock and thread
        // context the caller holds.
        boolean canGoBack = NativeMozillaLibrary.canGoBack(canvas.currentPointer(), canvas.getTreeLock(),
                SwingUtilities.isEventDispatchThread());
        setResult(new Boolean(canGoBack));
        return false;
    }
}
