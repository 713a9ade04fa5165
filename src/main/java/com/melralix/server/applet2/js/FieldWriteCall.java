package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.VariantSupplier;

import java.lang.reflect.Field;

/**
 * Encapsulates a deferred field write.
 */
class FieldWriteCall implements VariantSupplier {

    /**
     * The field to write when {@link #getVariant()} is called.
     */
    private final Field field;
    /**
     * The value to store when {@link #getVariant()} is called.
     */
    private final Object value;
    /**
     * The object that owns the field.
     */
    private final ReflectiveScriptableObject owner;

    /**
     * Encapsulates a deferred field write.
     *
     * @param owner the object that owns the field
     * @param field the field to write when {@link #getVariant()} is called
     * @param value the value to store when {@link #getVariant()} is called
     */
    FieldWriteCall(ReflectiveScriptableObject owner, Field field,
                   Object value) {
        this.owner = owner;
        this.field = field;
        this.value = value;
    }

    public Variant getVariant() {
        return ReflectiveScriptableObject.writeFieldAccess(owner, field, value);
    }

}
