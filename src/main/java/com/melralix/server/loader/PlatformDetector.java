/*
 * Tells whether a system property, whose name and expected value are both XOR-decoded constants,
 * equals that value; LibraryBootstrap uses the answer to pick its primary load step.
 */
package com.melralix.server.loader;

class PlatformDetector {
    private final String propertyValue;

    public PlatformDetector() {
        this(System.getProperty(decode("")));
    }

    /**
     * Takes the value directly instead of reading the system property.
     */
    PlatformDetector(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public boolean matchesExpectedValue() {
        // equals is called on the constant, so an unset property (null) gives false instead of an
        // exception.
        return decode("").equals(propertyValue);
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0, n = chars.length; i < n; i++) {
            switch (i % 5) {
                case 0: chars[i] = (char) (chars[i] ^ 0x66);
                    break;
                case 1: chars[i] = (char) (chars[i] ^ 0x0d);
                    break;
                case 2: chars[i] = (char) (chars[i] ^ 0x31);
                    break;
                case 3: chars[i] = (char) (chars[i] ^ 0x0a);
                    break;
                default: chars[i] = (char) (chars[i] ^ 0x4a);
                    break;
            }
        }
        return new String(chars);
    }
}
