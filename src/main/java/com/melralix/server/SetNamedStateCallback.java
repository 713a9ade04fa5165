/*
 * Plugin-tag callback that returns its state only for tags whose name equals the given name
 * exactly, and 0 for all others; a null name throws on the first tag.
 */
package com.melralix.server;

class SetNamedStateCallback extends PluginTagCallback {
    private final String name;
    private final int state;
    private final PluginService service;

    SetNamedStateCallback(PluginService service, String name, int state) {
        this.service = service;
        this.name = name;
        this.state = state;
    }

    protected int onPluginTag(PluginTagInfo tag) {
        return this.name.equals(tag.getName()) ? this.state : 0;
    }
}
