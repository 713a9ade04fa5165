package com.melralix.server.applet2.js;

/**
 * Converts objects into ScriptableObjects.
 */
public interface ScriptableFactory {

    /**
     * Converts an arbitrary Object into a ScriptableObject.
     * <p>
     * The result allows access to member fields and methods; arrays get
     * additional array access.
     *
     * @param object the object to wrap
     * @return the result
     */
    ScriptableObject wrapObject(Object object);

    /**
     * Converts an arbitrary Object into a ScriptableObject that also exposes
     * one extra member resolving to the root package.
     *
     * @param object the object to wrap
     * @return the result
     */
    ScriptableObject wrapObjectAsFunction(Object object);

    /**
     * Converts a Java class into a scriptable wrapper that can also be
     * constructed.
     *
     * @param clazz the class to wrap
     * @return the result
     */
    ScriptableObject wrapClass(Class clazz);

    /**
     * Returns an intermediate 'folder' for resolving a full package or class
     * path.
     *
     * @param path the package path
     * @return the result
     */
    ScriptableObject wrapPackage(String path);

}
