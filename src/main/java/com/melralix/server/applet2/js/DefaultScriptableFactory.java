/*
 * Wraps Java objects, arrays, classes and package paths as ScriptableObjects, handing each the
 * bridge and its scope. An array gets a reflective wrapper first, with the array wrapper layered
 * on it as parent. Package wrappers get this factory back, so their lookups create more wrappers
 * through it.
 */
package com.melralix.server.applet2.js;

/**
 * The standard factory for constructing ScriptableObjects from Java objects.
 */
class DefaultScriptableFactory implements ScriptableFactory {

    /**
     * For coercing values into and out of Java.
     */
    private final ScriptBridge2 bridge;

    /**
     * Creates a script object factory.
     *
     * @param bridge for coercing values into and out of Java
     */
    DefaultScriptableFactory(ScriptBridge2 bridge) {
        this.bridge = bridge;
    }

    public ScriptableObject wrapObject(Object object) {
        // Built for every object, so arrays keep plain member access through the parent.
        ScriptableObject scriptable = wrapPlainObject(object);
        if (object.getClass().isArray()) {
            scriptable = wrapArray(object, scriptable);
        }
        return scriptable;
    }

    private ScriptableObject wrapPlainObject(Object object) {
        ObjectWrapper wrapper = new ObjectWrapper(object, bridge.getScope());
        return new ReflectiveScriptableObject(wrapper, bridge);
    }

    private ScriptableObject wrapArray(Object object,
                                       ScriptableObject parent) {
        ArrayWrapper wrapper = new ArrayWrapper(object, bridge.getScope());
        return new ArrayObject(parent, wrapper, bridge);
    }

    public ScriptableObject wrapObjectAsFunction(Object object) {
        ScriptableObject wrapped = wrapObject(object);
        // The decorator gets this factory to create the root package on request.
        return new WrappedScriptable(wrapped, this);
    }

    public ScriptableObject wrapClass(Class clazz) {
        // One wrapper backs both the member view and the ConstructorObject, so both see the same
        // class.
        ConstructorWrapper wrapper =
                new ConstructorWrapper(clazz, bridge.getScope());
        ReflectiveScriptableObject wrapped =
                new ReflectiveScriptableObject(wrapper, bridge);
        return new ConstructorObject(wrapped, wrapper, bridge);
    }

    public ScriptableObject wrapPackage(String path) {
        return new PackageScriptableObject(this, path);
    }

}
