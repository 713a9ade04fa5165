/*
 * Shutdownable that releases its PluginClassLoader through the static
 * PluginClassLoader.releaseLoader when shutdown is called.
 */
package com.melralix.server.applet2;

class ShutdownAdapter implements Shutdownable {

    private final PluginClassLoader groupProvider;

    ShutdownAdapter(PluginClassLoader groupProvider) {
        this.groupProvider = groupProvider;
    }

    @Override
    public void shutdown() {
        PluginClassLoader.releaseLoader(groupProvider);
    }

}
