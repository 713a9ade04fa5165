/*
 * Plugin-tag callback that returns the state it was built with for every tag it is given, whatever
 * the tag's name.
 */
package com.melralix.server;

class SetAllStateCallback extends PluginTagCallback {
  private final int state;
  private final PluginService service;

  SetAllStateCallback(PluginService service, int state) {
      this.service = service;
      this.state = state;
  }

  protected int onPluginTag(PluginTagInfo tag) {
    return this.state;
}
}
