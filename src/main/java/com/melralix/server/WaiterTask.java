/*
 * Loops with no exit: brings ServerStatusDialog.dialog to the front while it is visible, then
 * calls awaitDialog() before the next pass.
 */
package com.melralix.server;

final class WaiterTask implements Runnable {
    public void run() {
        while (true) {
            if (ServerStatusDialog.dialog != null && ServerStatusDialog.dialog.isVisible()) {
                ServerStatusDialog.dialog.toFront();
            }

            ServerStatusDialog.awaitDialog();
        }
    }
}
