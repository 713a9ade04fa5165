package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.VariantSupplier;

import java.lang.reflect.Method;

/**
 * Encapsulates a deferred method invocation.
 */
class MethodCall implements VariantSupplier {

    /**
     * The method to invoke when {@link #getVariant()} is called.
     */
    private final Method method;

    /**
     * The arguments to pass when {@link #getVariant()} is called.
     */
    private final Object[] args;

    /**
     * The object on which the method will be invoked.
     */
    private final ReflectiveScriptableObject owner;

    /**
     * Encapsulates a deferred method invocation.
     *
     * @param owner  the object on which the method will be invoked
     * @param method the method to invoke when {@link #getVariant()} is called
     * @param args   the arguments to pass when {@link #getVariant()} is called
     */
    MethodCall(ReflectiveScriptableObject owner,
               Method method, Object[] args) {
        this.owner = owner;
        this.method = method;
        this.args = args;
    }

    public Variant getVariant() {
        return ReflectiveScriptableObject.callMethod(owner, method, args);
    }

}
