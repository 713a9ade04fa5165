package com.melralix.swing.applet;

import java.awt.Component;

/**
 * A panel that is shown in place of an applet while the applet loads.
 * 
 * @see IAppletLoadingPanelFactory
 */
public interface IAppletLoadingPanel {
    /**
     * @return the component to show while the applet loads.
     */
    Component createLoadingPanel();

    /**
     * Sets the name of the applet that is loading.
     * 
     * @param appletName
     *            the name of the applet.
     */
    void setAppletName(String appletName);
}
