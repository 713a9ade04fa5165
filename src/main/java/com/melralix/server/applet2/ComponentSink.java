/*
 * Receives what an applet runner produces: AWT components to add to or remove from the host, and
 * AppletHolder objects passed on attach and detach.
 */
package com.melralix.server.applet2;

import com.melralix.server.applet2.event.AppletHolder;

import java.awt.Component;

interface ComponentSink {

    void attachComponent(Component component);

    void detachComponent(Component component);

    void attachListener(AppletHolder holder);

    void detachListener(AppletHolder holder);

}
