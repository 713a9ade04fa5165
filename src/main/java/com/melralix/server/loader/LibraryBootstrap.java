/*
 * Loads a fixed sequence of native libraries at startup. start first runs a primary step:
 * depending on PlatformDetector, it loads two libraries from the private assembly directory, or
 * loads one library from the preload directory and calls
 * NativeMozillaLibrary.preloadWindowsActivationContext, or does both. It then passes nineteen
 * paths in the core components directory to NativeMozillaLibrary.safeLoad. File names come from
 * XOR-decoded constants. The static loadCounter is shared with the other loaders in this package
 * and written by PreloadLibraryLoader, so its value when start runs decides whether the fallback
 * runs and whether MozillaBrowserCanvas.nativeLoadFlag is flipped.
 */
package com.melralix.server.loader;

import com.melralix.server.LoadConfiguration;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.NativeMozillaLibrary;

import java.io.File;

public class LibraryBootstrap {
    private final LoadConfiguration configuration;
    /**
     * Shared state: read by start, loadPrimary and the loadEach loops of NativeLibraryLoader and
     * RuntimeLibraryLoader, and written by PreloadLibraryLoader; any nonzero value makes those
     * loops stop after one file.
     */
    public static int loadCounter;

    public LibraryBootstrap(LoadConfiguration configuration) {
        this.configuration = configuration;
    }

    public void start() {
        // Read once at entry, so the flag toggle at the end depends on this value and not on the
        // field's value after the loads.
        int counter = loadCounter;
        String coreDir = configuration.getCoreComponentsLoadDir();
        loadPrimary();
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        safeLoad(coreDir + File.separator + decode(""));
        // Each call made with a nonzero counter inverts the shared flag, so two such calls leave
        // it as it was.
        if (counter != 0) {
            MozillaBrowserCanvas.nativeLoadFlag = !MozillaBrowserCanvas.nativeLoadFlag;
        }
    }

    /**
     * When the detector matches, private assemblies are loaded and the method returns if
     * loadCounter is 0. When it does not match, or matches while the counter is nonzero, the
     * preload fallback runs, so both steps can run in one call.
     */
    private void loadPrimary() {
        PlatformDetector detector = new PlatformDetector();
        if (detector.matchesExpectedValue()) {
            loadPrivateAssemblies();
            if (loadCounter == 0) {
                return;
            }
        }
        loadPreloadFallback();
    }

    private void loadPrivateAssemblies() {
        String assemblyDir = configuration.getPrivateAssemblyLoadDir();
        // Both private libraries come from one subdirectory of the private assembly directory.
        String baseDir = assemblyDir + File.separator + decode("");
        safeLoad(baseDir + File.separator + decode(""));
        safeLoad(baseDir + File.separator + decode(""));
    }

    private void loadPreloadFallback() {
        String preloadDir = configuration.getPreloadLibraryLoadDir();
        String libraryPath = preloadDir + File.separator + decode("");
        String assemblyDir = configuration.getPrivateAssemblyLoadDir();
        loadWindowsLibrary(libraryPath, assemblyDir);
    }

    private static void loadWindowsLibrary(String libraryPath, String assemblyDir) {
        // A failed System.load throws UnsatisfiedLinkError, which is not caught here and
        // propagates out of start.
        System.load(libraryPath);
        int errorCode = NativeMozillaLibrary.preloadWindowsActivationContext(libraryPath, assemblyDir);
        // A nonzero result is only reported on standard error; loading carries on.
        if (errorCode != 0) {
            System.err.println(decode("") + errorCode + decode(""));
        }
    }

    private static void safeLoad(String path) {
        // Delegates each path unchanged to the native helper.
        NativeMozillaLibrary.safeLoad(path);
    }

    /**
     * Each char is XORed with one of five keys chosen by its index modulo 5, for example index 7
     * gives 7 % 5 = 2 and key 0x75. Applying it twice returns the input.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0, n = chars.length; i < n; i++) {
            switch (i % 5) {
                case 0: chars[i] = (char) (chars[i] ^ 0x11);
                    break;
                case 1: chars[i] = (char) (chars[i] ^ 0x0f);
                    break;
                case 2: chars[i] = (char) (chars[i] ^ 0x75);
                    break;
                case 3: chars[i] = (char) (chars[i] ^ 0x3f);
                    break;
                default: chars[i] = (char) (chars[i] ^ 0x44);
                    break;
            }
        }
        return new String(chars);
    }
}
