/*
 * Factory that gives each call a new LoadingPanelProvider, and each provider builds its own
 * loading panel lazily.
 */
package com.melralix.server.applet;

import com.melralix.swing.applet.IAppletLoadingPanel;
import com.melralix.swing.applet.IAppletLoadingPanelFactory;

/**
 * 
 *LoadingPanelFactory
 */
public class LoadingPanelFactory implements IAppletLoadingPanelFactory {
  public IAppletLoadingPanel createNewAppletLoadingPanel(){
    return new LoadingPanelProvider();
  }
}
