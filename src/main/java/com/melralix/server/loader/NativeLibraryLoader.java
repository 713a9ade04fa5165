/*
 * Loads a fixed list of native libraries with System.load. loadAll first loads two optional files
 * from the native library directory if they exist. It then loads six core libraries, a
 * prerequisite with six dependents, seven more core libraries and a final tolerated one, all from
 * the core components directory. File names are XOR-decoded constants. Only the optional files,
 * the prerequisite and the last file catch UnsatisfiedLinkError; any other failed load propagates
 * out of loadAll and ends the sequence.
 */
package com.melralix.server.loader;

import com.melralix.server.LoadConfiguration;

import java.io.File;

public class NativeLibraryLoader {
    private final String subdirectory = decode("");
    private final String coreComponentsLoadDir;
    private final String nativeLibraryLoadDir;

    public NativeLibraryLoader(LoadConfiguration configuration) {
        coreComponentsLoadDir = configuration.getCoreComponentsLoadDir();
        nativeLibraryLoadDir = configuration.getNativeLibraryLoadDir();
    }

    public void loadAll() {
        loadPreset();

        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));

        String[] dependentLibraries = new String[]{
                decode(""), decode(""),
                decode(""), decode(""),
                decode(""), decode("")
        };
        // The six dependents are tried only if the prerequisite loads; if it fails, the failure is
        // logged under the property rule and the group is skipped.
        loadGroup(decode(""), dependentLibraries);

        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));
        loadCore(decode(""));

        // The result is ignored, so a failure here is at most logged and loadAll returns normally.
        tryLoad(decode(""));
    }

    private void loadPreset() {
        loadIfPresent(decode(""));
        loadIfPresent(decode(""));
    }

    private void loadIfPresent(String fileName) {
        String fullPath = nativeLibraryLoadDir + File.separator + fileName;
        File file = new File(fullPath);

        // Paths that are missing or are directories are skipped before any load is tried; a file
        // that exists but fails to link is ignored as well.
        if (!file.exists() || !file.isFile()) {
            return;
        }

        try {
            loadFromDir(nativeLibraryLoadDir, fileName);
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    private void loadCore(String fileName) {
        loadFromDir(coreComponentsLoadDir, fileName);
    }

    /**
     * With a nonzero shared counter the loop stops after its first file, for example with
     * loadCounter 1 only the first of six names loads. A failed load throws out of the loop.
     */
    private void loadEach(String[] fileNames) {
        for (String fileName : fileNames) {
            loadCore(fileName);

            if (LibraryBootstrap.loadCounter != 0) {
                break;
            }
        }
    }

    private boolean tryLoad(String fileName) {
        try {
            loadCore(fileName);
            return true;
        } catch (UnsatisfiedLinkError error) {
            logLinkError(error);
            return false;
        }
    }

    private void logLinkError(UnsatisfiedLinkError error) {
        // Diagnostics are printed only when a system property, named by a decoded constant, is
        // set; otherwise link errors pass silently.
        if (System.getProperty(decode("")) != null) {
            System.err.println(decode(""));
            error.printStackTrace(System.err);
        }
    }

    private void loadGroup(String prerequisite, String[] fileNames) {
        if (tryLoad(prerequisite)) {
            loadEach(fileNames);
        }
    }

    private void loadFromDir(String directory, String fileName) {
        System.load(directory + File.separator + fileName);
    }

    /**
     * Same scheme as the other loaders but with this class's own five keys, for example index 5
     * gives 5 % 5 = 0 and key 0x1c.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0, n = chars.length; i < n; i++) {
            switch (i % 5) {
                case 0: chars[i] = (char) (chars[i] ^ 0x1c);
                    break;
                case 1: chars[i] = (char) (chars[i] ^ 0x20);
                    break;
                case 2: chars[i] = (char) (chars[i] ^ 0x02);
                    break;
                case 3: chars[i] = (char) (chars[i] ^ 0x1c);
                    break;
                default: chars[i] = (char) (chars[i] ^ 0x58);
                    break;
            }
        }
        return new String(chars);
    }
}
