/*
 * Switches plugins on or off, either all at once or one by name.
 */
package com.melralix.swing;

public abstract interface IPluginService
{
  public abstract void setAllPluginsEnabled(boolean enabled);

  public abstract void setPluginEnabledByName(String name, boolean enabled);
}
