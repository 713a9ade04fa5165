/*
 * Loads one library from the preload directory with System.load. It then passes paths in the core
 * components directory, converted by Strings.toBytes, to NativeMozillaLibrary.preloadOsxLibrary.
 * It reads LibraryBootstrap.loadCounter at entry. When MozillaBrowserCanvas.nativeLoadFlag is
 * true, it writes that value plus one back to the counter, which changes how LibraryBootstrap and
 * the other loaders behave later.
 */
package com.melralix.server.loader;

import com.melralix.server.LoadConfiguration;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.NativeMozillaLibrary;
import com.melralix.server.util.Strings;

import java.io.File;

public class PreloadLibraryLoader {
    private final String preloadLibraryLoadDir;
    private final String coreComponentsLoadDir;

    public PreloadLibraryLoader(LoadConfiguration configuration) {
        preloadLibraryLoadDir = configuration.getPreloadLibraryLoadDir();
        coreComponentsLoadDir = configuration.getCoreComponentsLoadDir();
    }

    public void loadAll() {
        // Snapshot taken before any load; a nonzero value makes the loop below preload only the
        // first of the eighteen names.
        int counter = LibraryBootstrap.loadCounter;

        System.load(preloadLibraryLoadDir + File.separator + decode(""));

        String[] libraries = new String[]{
                decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""),
                decode(""), decode(""), decode("")
        };
        for (String library : libraries) {
            preloadLibrary(coreComponentsLoadDir, library);
            if (counter != 0) {
                break;
            }
        }

        // Example: counter 0 at entry and flag true leave loadCounter at 1. With the flag false
        // the field is not written.
        if (MozillaBrowserCanvas.nativeLoadFlag) {
            counter++;
            LibraryBootstrap.loadCounter = counter;
        }
    }

    private void preloadLibrary(String directory, String fileName) {
        // Directory and name are joined as a string first, so the native call gets the full path
        // as bytes.
        NativeMozillaLibrary.preloadOsxLibrary(Strings.toBytes(directory + File.separator + fileName));
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0, n = chars.length; i < n; i++) {
            switch (i % 5) {
                case 0: chars[i] = (char) (chars[i] ^ 0x4f);
                    break;
                case 1: chars[i] = (char) (chars[i] ^ 0x1c);
                    break;
                case 2: chars[i] = (char) (chars[i] ^ 0x4d);
                    break;
                case 3: chars[i] = (char) (chars[i] ^ 0x1c);
                    break;
                default: chars[i] = (char) (chars[i] ^ 0x3d);
                    break;
            }
        }
        return new String(chars);
    }
}
