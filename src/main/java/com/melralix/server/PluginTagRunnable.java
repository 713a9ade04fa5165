/*
 * When run, hands its PluginTagCallback to forEachPluginTag, so the tag iteration happens on the
 * thread that runs it.
 */
package com.melralix.server;

final class PluginTagRunnable implements Runnable {
    private final PluginTagCallback callback;

    PluginTagRunnable(PluginTagCallback callback) {
        this.callback = callback;
    }

    public void run() {
        NativeMozillaLibrary.forEachPluginTag(this.callback);
    }
}
