package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.resolve.ClassInspector;
import com.melralix.server.util.ExceptionSwallower;
import com.melralix.server.util.Exceptions;
import com.melralix.server.util.Preconditions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Exposes the methods and fields of a Java object for reflection from
 * JavaScript.
 * <p>
 * Accesses are dispatched through the bridge, and return values are
 * converted into Variants.
 */
class ReflectiveScriptableObject implements ScriptableObject {

    /**
     * Delegates raw accesses to the target object.
     */
    private final ObjectWrapper accessor;

    /**
     * Coerces values into Java and out of Java.
     */
    private final ScriptBridge2 bridge;

    /**
     * The type being wrapped.
     */
    private final Class type;

    /**
     * Allows quick lookup of methods on the target.
     */
    private final ClassInspector index;

    /**
     * Exposes the methods and fields of a Java object.
     *
     * @param accessor delegates raw accesses to the target
     * @param bridge   coerces values into Java and out of Java
     */
    ReflectiveScriptableObject(ObjectWrapper accessor,
                               ScriptBridge2 bridge) {
        Preconditions.requireNonNull(accessor, deobfuscate(""));
        Preconditions.requireNonNull(bridge, deobfuscate(""));
        this.accessor = accessor;
        this.bridge = bridge;
        this.type = accessor.getTargetClass();
        this.index = bridge.getMembers(type);
    }

    public Class getType() {
        return type;
    }

    public Object getTarget() {
        return accessor.getTarget();
    }

    public String getName() {
        return accessor.getTargetString();
    }

    public boolean hasMember(String memberName) {
        if (memberName == null) {
            return false;
        }
        return index.hasMethodNamed(memberName);
    }

    public Variant invokeMethod(String memberName, Object[] paramsList) {
        Method method = index.findMethod(memberName, paramsList);
        method.setAccessible(true);
        return bridge.execute(new MethodCall(this, method, paramsList));
    }

    /**
     * Tries to invoke the method with the supplied params.
     * <p>
     * NOT SYNCHRONIZED.
     *
     * @param method the method to call
     * @param args   the arguments to pass
     * @return the return value of the method
     */
    private Variant invoke(Method method, Object[] args) {
        args = bridge.convertArgs(method.getParameterTypes(), args);
        Object value;
        try {
            value = accessor.invokeMethod(method, args);
        } catch (InvocationTargetException e) {
            return Variant.exceptionValue(e);
        } catch (Exception e) {
            return Variant.exceptionValue(e);
        }
        return bridge.toVariant(method.getReturnType(), value);
    }

    public boolean hasField(String memberName, int paramInt) {
        if (memberName == null) {
            return false;
        }
        try {
            type.getField(memberName);
            return true;
        } catch (SecurityException e) {
            ExceptionSwallower.swallow(e);
            return false;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    public Variant getField(String memberName, int paramInt) {
        Field field = findField(memberName);
        return bridge.execute(new FieldReadCall(this, field));
    }

    private Field findField(String memberName) {
        if (memberName == null) {
            throw new IllegalArgumentException(deobfuscate(""));
        }
        try {
            return type.getField(memberName);
        } catch (NoSuchFieldException e) {
            throw Exceptions.illegalArgument(e);
        }
    }

    /**
     * Retrieves the specified field.
     * <p>
     * NOT SYNCHRONIZED.
     *
     * @param field the field to read
     * @return the converted value
     */
    private Variant readValue(Field field) {
        Object value;
        try {
            value = accessor.getField(field);
        } catch (Exception e) {
            return Variant.exceptionValue(e);
        }
        return bridge.toVariant(field.getType(), value);
    }

    public Variant setField(String memberName, int paramInt, Object parameter) {
        Field field = findField(memberName);
        return bridge.execute(
                new FieldWriteCall(this, field, parameter));
    }

    /**
     * Writes a value into the specified field.
     * <p>
     * NOT SYNCHRONIZED.
     *
     * @param field the field to write
     * @param value the value to write
     * @return {@link Variant#voidValue() undefined}
     */
    private Variant writeValue(Field field, Object value) {
        value = bridge.convertArg(field.getType(), value);
        try {
            accessor.setField(field, value);
        } catch (Exception e) {
            return Variant.exceptionValue(e);
        }
        return Variant.voidValue();
    }

    public Variant construct(Object[] paramsList) {
        String message = deobfuscate("");
        UnsupportedOperationException e =
                new UnsupportedOperationException(message);
        return Variant.exceptionValue(e);
    }

    static Variant callMethod(ReflectiveScriptableObject object,
                              Method method, Object[] args) {
        return object.invoke(method, args);
    }

    static Variant readFieldAccess(ReflectiveScriptableObject object,
                                   Field field) {
        return object.readValue(field);
    }

    static Variant writeFieldAccess(ReflectiveScriptableObject object,
                                    Field field, Object value) {
        return object.writeValue(field, value);
    }

    /*
     * Decodes a string by XOR-ing each character with a repeating key.
     */
    static private String deobfuscate(String in) {
        char src[] = in.toCharArray();
        int length = src.length;
        for (int i = 0; i < length; i++) {
            src[i] = (char) (src[i] ^ (((i % 5) == 0 ? 113 : (
                    (i % 5) == 1 ? 109 : (
                            (i % 5) == 2 ? 102 : ((i % 5) == 3 ? 86 : 73)
                    )
            ))));
        }
        return new String(src);
    }

}
