package com.melralix.server;

class SetAllStateCallback extends PluginTagCallback {
  private final int state;
  private final PluginService service;

  SetAllStateCallback(PluginService service, int state) {
      this.service = service;
      this.state = state;
  }

  protected int computeState(PluginTag tag) {
    return this.state;
}
}
