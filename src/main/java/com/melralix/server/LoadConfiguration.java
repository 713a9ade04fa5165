package com.melralix.server;

/**
 * Directories from which the native libraries are loaded.
 */
public interface LoadConfiguration {

    /**
     * One directory per group of native libraries; DefaultLoadConfiguration answers the same one
     * for all.
     */
    public String getCoreComponentsLoadDir();

    public String getGtkWrapperLoadDir();

    public String getPrivateAssemblyLoadDir();

    public String getPreloadLibraryLoadDir();

    public String getNativeLibraryLoadDir();

    public String getRuntimeLibraryLoadDir();
}
