/*
 * Adapts a ShutdownPluginsTask to Runnable, so running this object just calls that task's execute
 * method.
 */
package com.melralix.server.swing;

import com.melralix.server.ShutdownPluginsTask;

final class ActionTask implements Runnable {
    private final ShutdownPluginsTask action;

    ActionTask(ShutdownPluginsTask action) {
        this.action = action;
    }

    public void run() {
    	action.execute();
    }
}
