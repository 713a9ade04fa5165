package com.melralix.swing.event;

import java.applet.Applet;

/**
 * An abstract class that is provided for apps to make calls to the
 * Applet instance and configure it with params.
 * 
 * See: {@link AppletAdapter} for usage
 */
public abstract class AppletEvent {
    
    public abstract Applet getApplet();
}
