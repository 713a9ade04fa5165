package com.melralix.server.util;

/**
 * Class names without their package, for ToStringBuilder.
 */
public class ClassNames {

    private ClassNames() {
    }

    public static String nameOf(Class clazz) {
        String name = clazz.getName();
        // No dot gives lastIndexOf -1, so the whole name is kept; "java.util.Map$Entry" becomes
        // "Map$Entry".
        return name.substring(name.lastIndexOf('.') + 1);
    }

}
