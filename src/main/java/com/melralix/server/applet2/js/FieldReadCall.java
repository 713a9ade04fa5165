package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.VariantSupplier;

import java.lang.reflect.Field;

/**
 * Encapsulates a deferred field read.
 */
class FieldReadCall implements VariantSupplier {

    /**
     * The field to read when {@link #getVariant()} is called.
     */
    private final Field field;

    /**
     * The object which owns the field.
     */
    private final ReflectiveScriptableObject owner;

    /**
     * Encapsulates a deferred field read.
     *
     * @param owner the object which owns the field
     * @param field the field to read when {@link #getVariant()} is called
     */
    FieldReadCall(ReflectiveScriptableObject owner, Field field) {
        this.owner = owner;
        this.field = field;
    }

    public Variant getVariant() {
        return ReflectiveScriptableObject.readFieldAccess(owner, field);
    }

}
