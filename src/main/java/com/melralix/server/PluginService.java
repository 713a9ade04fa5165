/*
 * Sets plugin enabled state: each request becomes a callback that a runnable queued with
 * runOnMozillaThread passes to NativeMozillaLibrary.forEachPluginTag.
 */
package com.melralix.server;

import com.melralix.swing.IPluginService;

class PluginService implements IPluginService {

  public void setAllPluginsEnabled(boolean enabled) {
    int state = toMode(enabled);
    dispatch(new SetAllStateCallback(this, state));
  }

  public void setPluginEnabledByName(String name, boolean enabled) {
    int state = toMode(enabled);
    dispatch(new SetNamedStateCallback(this, name, state));
  }

  /**
   * Maps enabled to 1 and disabled to 2, the values the callbacks return per tag.
   */
  private static int toMode(boolean enabled) {
    return enabled ? 1 : 2;
  }

  private static void dispatch(PluginTagCallback callback) {
    NativeMozillaLibrary.runOnMozillaThread(new PluginTagRunnable(callback));
  }

}
