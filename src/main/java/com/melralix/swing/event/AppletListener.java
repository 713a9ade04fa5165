package com.melralix.swing.event;

import java.util.EventListener;

/**
 * A listener to use with Java Applets.
 * 
 * @see AppletEvent
 */
public interface AppletListener extends EventListener {
    /**
     * Implement this method and configure the applet instance by
     * sending events or changing params.
     * 
     * You typically would use the evt.getApplet() method, and then do 
     * stuff with this instance.
     */
    public void onAppletStarted(AppletEvent evt);
}
