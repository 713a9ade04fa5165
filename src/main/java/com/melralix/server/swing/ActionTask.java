package com.melralix.server.swing;

import com.melralix.server.ServerAction;

final class ActionTask implements Runnable {
    private final ServerAction action;

    ActionTask(ServerAction action) {
        this.action = action;
    }

    public void run() {
    	action.perform();
    }
}
