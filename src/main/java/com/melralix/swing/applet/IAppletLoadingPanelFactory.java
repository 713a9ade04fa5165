package com.melralix.swing.applet;

/**
 * Creates the loading panel of each applet.
 * 
 * @see com.melralix.swing.BrowserFactory#setAppletLoadingPanelFactory(IAppletLoadingPanelFactory)
 */
public interface IAppletLoadingPanelFactory {
    /**
     * @return a new loading panel for one applet.
     */
    IAppletLoadingPanel createNewAppletLoadingPanel();
}
