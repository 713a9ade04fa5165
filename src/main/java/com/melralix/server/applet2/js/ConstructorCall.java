package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.VariantSupplier;

import java.lang.reflect.Constructor;

/**
 * Encapsulates a deferred constructor invocation.
 */
class ConstructorCall implements VariantSupplier {

    /**
     * The constructor to invoke when {@link #getVariant()} is called.
     */
    private final Constructor constructor;

    /**
     * The arguments to pass when {@link #getVariant()} is called.
     */
    private final Object[] args;

    /**
     * The object that owns the constructor.
     */
    private final ConstructorObject owner;

    /**
     * Encapsulates a deferred constructor invocation.
     *
     * @param owner the object which owns the constructor
     * @param ctor  the constructor to invoke when
     *              {@link #getVariant()} is called
     * @param args  the arguments to pass when {@link #getVariant()} is called
     */
    ConstructorCall(ConstructorObject owner, Constructor ctor, Object[] args) {
        this.owner = owner;
        this.constructor = ctor;
        this.args = args;
    }

    public Variant getVariant() {
        return ConstructorObject.constructAndWrapOn(owner, constructor, args);
    }

}
