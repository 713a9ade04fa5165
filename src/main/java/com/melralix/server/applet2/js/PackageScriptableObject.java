package com.melralix.server.applet2.js;

import com.melralix.server.util.Preconditions;
import com.melralix.server.util.ToStringBuilder;

/**
 * ScriptableObject for package paths.
 */
class PackageScriptableObject implements ScriptableObject {

    /**
     * For wrapping known classes or package paths.
     */
    private final ScriptableFactory factory;

    /**
     * The package name to lookup classes in.
     */
    private final String prefix;

    /**
     * For looking up a class by package path and name.
     */
    private final ClassLookup registry = new ClassLookup();

    /**
     * Constructs a ScriptableObject for a package path.
     * <p>
     * An empty prefix stands for the root.
     *
     * @param factory for wrapping known classes or package paths
     * @param prefix  the package name to lookup classes in
     */
    public PackageScriptableObject(ScriptableFactory factory, String prefix) {
        this.factory = factory;
        this.prefix = prefix;
    }

    public boolean hasMember(String memberName) {
        return false;
    }

    public Variant invokeMethod(String memberName, Object[] arguments) {
        return unsupported(deobfuscate(""));
    }

    public boolean hasField(String fieldName, int paramInt) {
        return fieldName != null; //as if any path would work
    }

    public Variant getField(String fieldName, int paramInt) {
        Preconditions.requireNonNull(fieldName, deobfuscate(""));
        return Variant.objectValue(lookup(fieldName));
    }

    /**
     * Returns the subpackage or class with the specified name.
     * <p>
     * NOT SYNCHRONIZED.
     *
     * @param className the simple name
     * @return the ScriptableObject
     */
    private ScriptableObject lookup(String className) {
        String fullName = qualify(className);
        Class clazz = registry.findClass(fullName);
        if (clazz != null) {
            return factory.wrapClass(clazz);
        }
        return factory.wrapPackage(fullName);
    }

    /**
     * Appends the simple name to the base package.
     * <p>
     * NOT SYNCHRONIZED.
     *
     * @param simpleName the simple name
     * @return the qualified name
     */
    private String qualify(String simpleName) {
        if ("".equals(prefix)) {
            return simpleName;
        }
        return prefix + "" + simpleName;
    }

    public Variant setField(String memberName, int paramInt, Object parameter) {
        //packages are read-only
        return unsupported(deobfuscate(""));
    }

    public Variant construct(Object[] paramsList) {
        return unsupported(deobfuscate(""));
    }

    private Variant unsupported(String message) {
        UnsupportedOperationException e =
                new UnsupportedOperationException(message);
        return Variant.exceptionValue(e);
    }

    public Class getType() {
        return void.class; //packages have no java.lang.Class
    }

    public Object getTarget() {
        throw new UnsupportedOperationException(deobfuscate(""));
    }

    public String getName() {
        throw new UnsupportedOperationException(deobfuscate(""));
    }

    public String toString() {
        return new ToStringBuilder(this).append((Object) prefix).build();
    }

    /*
     * Decodes a string by XOR-ing each character with a repeating key.
     */
    static private String deobfuscate(String in) {
        char src[] = in.toCharArray();
        int length = src.length;
        for (int i = 0; i < length; i++) {
            src[i] = (char) (src[i] ^ (((i % 5) == 0 ? 107 : (
                    (i % 5) == 1 ? 45 : (
                            (i % 5) == 2 ? 50 : ((i % 5) == 3 ? 126 : 97)
                    )
            ))));
        }
        return new String(src);
    }

}
