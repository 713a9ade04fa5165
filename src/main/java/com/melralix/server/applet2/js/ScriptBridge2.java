package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.ThreadGuard;
import com.melralix.server.applet2.js.bridge.VariantSupplier;
import com.melralix.server.applet2.js.resolve.ClassInspector;

/**
 * Bridges ScriptableObjects and script requests to the browser.
 */
interface ScriptBridge2 {

    /**
     * Returns the standard variable context.
     *
     * @return the scope
     */
    ThreadGuard getScope();

    /**
     * Runs the supplied variant-generating request.
     *
     * @param request that returns a variant when invoked
     * @return the result
     */
    Variant execute(VariantSupplier request);

    /**
     * Returns the members that may be invoked on the supplied type
     * by the JavaScript interpreter.
     *
     * @param type the type to inspect
     * @return the class's members
     */
    ClassInspector getMembers(Class type);

    /**
     * Converts the provided Objects to match the parameter types.
     *
     * @param types  the types to convert the Objects to
     * @param values the Objects to convert for invoking the methods
     * @return the converted parameters
     */
    Object[] convertArgs(Class[] types, Object[] values);

    /**
     * Converts a java.lang.Object for the provided keystone type.
     *
     * @param keystone the type for which the parameter must be valid
     * @param value    the Object to convert to keystone-compliant
     * @return the converted parameter
     */
    Object convertArg(Class keystone, Object value);

    /**
     * Converts a java.lang.Object into a Variant.
     *
     * @param type  the type of the value
     * @param value the value to convert
     * @return the converted value
     */
    Variant toVariant(Class type, Object value);

    /**
     * Wraps an Object into a Variant.
     *
     * @param value the Object to wrap
     * @return the wrapped object
     */
    Variant wrapValue(Object value);

}
