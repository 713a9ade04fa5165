/*
 * Answers every directory question of LoadConfiguration with the same value,
 * BrowserFactory.getDataDirectory().
 */
package com.melralix.server;

/**
 * Loads every native library from the directory the platform jars are extracted to.
 */
/*default*/class DefaultLoadConfiguration implements LoadConfiguration {

    /**
     * None of the six getters caches the directory; each asks BrowserFactory again, so all of them
     * follow any change to it.
     */
    public String getCoreComponentsLoadDir() {
        return BrowserFactory.getDataDirectory();
    }

    public String getGtkWrapperLoadDir() {
        return BrowserFactory.getDataDirectory();
    }

    public String getPrivateAssemblyLoadDir() {
        return BrowserFactory.getDataDirectory();
    }

    public String getPreloadLibraryLoadDir() {
        return BrowserFactory.getDataDirectory();
    }

    public String getNativeLibraryLoadDir() {
        return BrowserFactory.getDataDirectory();
    }

    public String getRuntimeLibraryLoadDir() {
        return BrowserFactory.getDataDirectory();
    }
}
