package com.melralix.server.applet2.js;

/**
 * Wraps a ScriptableObject, adding one extra member that resolves to the
 * root package.
 */
class WrappedScriptable extends ScriptableDelegate {

    private static final String EMPTY_NAME = deobfuscate("");

    /**
     * For converting objects to ScriptableObjects.
     */
    private final ScriptableFactory factory;

    /**
     * Creates a wrapping ScriptableObject.
     *
     * @param target  the object to delegate to
     * @param factory for converting objects to ScriptableObjects
     */
    public WrappedScriptable(ScriptableObject target,
                             ScriptableFactory factory) {
        super(target);
        this.factory = factory;
    }

    public boolean hasField(String name, int paramCount) {
        if (deobfuscate("").equals(name)) {
            return true;
        }
        return super.hasField(name, paramCount);
    }

    public Variant getField(String memberName, int paramCount) {
        if (deobfuscate("").equals(memberName)) {
            return Variant.objectValue(factory.wrapPackage(""));
        }
        return super.getField(memberName, paramCount);
    }

    /*
     * Decodes a string by XOR-ing each character with a repeating key.
     */
    static private String deobfuscate(String in) {
        char src[] = in.toCharArray();
        int length = src.length;
        for (int i = 0; i < length; i++) {
            src[i] = (char) (src[i] ^ (((i % 5) == 0 ? 88 : (
                    (i % 5) == 1 ? 124 : (
                            (i % 5) == 2 ? 45 : ((i % 5) == 3 ? 23 : 45)
                    )
            ))));
        }
        return new String(src);
    }

}
