package com.melralix.swing.event;

/**
 *  The default no-op implementation of the AppletListener interface.
 */
public abstract class AppletAdapter implements AppletListener {
    /**
     * Implement this method and configure the applet instance by
     * sending events or changing params.
     */
    public void onAppletStarted(AppletEvent evt){
        // does nothing
    }
}
