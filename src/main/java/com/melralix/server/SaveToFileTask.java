/*
 * Saves the current page to the given path. Native saveToFile receives both that path and a second
 * name, cut from it at the last dot with a decoded suffix appended.
 */
package com.melralix.server;

class SaveToFileTask extends BrowserCommand {

    protected String path;

    public SaveToFileTask(MozillaBrowserCanvas canvas, String path) {
        super(canvas);
        this.path = path;
    }

    @Override
    public boolean execute() {
        String rootName = path;
        int lastDot = lastDotIndex(rootName);
        // The dot must sit at index 1 or later, so a path without a dot, or with its only dot at
        // index 0, saves nothing.
        if (lastDot > 1) {
            String nameWithoutExt = truncatePath(rootName, lastDot);
            NativeMozillaLibrary.saveToFile(canvas.currentPointer(), nameWithoutExt, path, false);
        }
        return false;
    }

    static String truncatePath(final String nameWithoutExt, final int lastDot) {
        // lastDot - 1 is the dot's own index, so 'a/page.html' keeps 'a/page'.
        String pathCopy = nameWithoutExt.substring(0, lastDot - 1);
        pathCopy += xorDecode("");
        return pathCopy;
    }

    /**
     * Returns one past the last dot, so 0 means there is no dot; 'a/page.html' gives 6 + 1 = 7.
     */
    static int lastDotIndex(final String rootName) {
        return rootName.lastIndexOf('.') + 1;
    }

    private static String xorDecode(String text) {
        final char[] chs = text.toCharArray();
        final int n = chs.length;
        for (int i = 0; n > i; i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 26;
                    break;
            }
            chs[i] ^= key;
        }
        return new String(chs);
    }
}
