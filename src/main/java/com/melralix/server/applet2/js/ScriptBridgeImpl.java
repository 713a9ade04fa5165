package com.melralix.server.applet2.js;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet2.js.bridge.ScriptBridge;
import com.melralix.server.applet2.js.bridge.ThreadGuard;
import com.melralix.server.applet2.js.bridge.VariantSupplier;
import com.melralix.server.applet2.js.convert.ReflectionBridge;
import com.melralix.server.applet2.js.convert.VariantConverter;
import com.melralix.server.applet2.js.resolve.ClassInspector;
import com.melralix.server.util.Preconditions;

/**
 * Bridges ScriptableObjects and script requests to the browser.
 * <p>
 * Requests are forwarded to the underlying script context.
 */
class ScriptBridgeImpl implements ScriptBridge2 {

    /**
     * Runs requests and provides the scope.
     */
    private final ScriptBridge context;

    /**
     * Constructs ScriptableObjects from browser values for access by
     * the scripting engine.
     */
    private final ScriptableFactory factory;

    /**
     * Coerces parameters into the required types.
     */
    private final ReflectionBridge converter;

    /**
     * Converts browser values into Variants.
     */
    private final VariantConverter valueConverter;

    /**
     * Bridges the JavaScript context to browser-scoped values.
     *
     * @param context runs requests and provides the scope
     */
    ScriptBridgeImpl(ScriptBridge context) {
        int count = Variant.counter;
        this.context = context;
        Preconditions.requireNonNull(context, deobfuscate(""));
        this.factory = new DefaultScriptableFactory(this);
        ThreadGuard scope = context.getDispatcher();
        this.converter = new ReflectionBridge(scope);
        this.valueConverter = new VariantConverter(factory);
        if (MozillaBrowserCanvas.countEnabled) {
            count++;
            Variant.counter = count;
        }
    }

    public ThreadGuard getScope() {
        return context.getDispatcher();
    }

    public Variant execute(VariantSupplier request) {
        return context.invoke(request);
    }

    public Object[] convertArgs(Class[] types, Object[] args) {
        return converter.convertArgs(types, args);
    }

    public Object convertArg(Class keystone, Object value) {
        return converter.convertValue(keystone, value);
    }

    public Variant toVariant(Class type, Object value) {
        return valueConverter.convertTo(type, value);
    }

    public Variant wrapValue(Object value) {
        return valueConverter.wrap(value);
    }

    public ClassInspector getMembers(Class type) {
        return new ClassInspector(type);
    }

    /**
     * Returns the factory for creating JavaScript objects.
     *
     * @return the factory
     */
    ScriptableFactory getFactory() {
        return factory;
    }

    /*
     * Decodes a string by XOR-ing each character with a repeating key.
     */
    static private String deobfuscate(String in) {
        char src[] = in.toCharArray();
        int length = src.length;
        for (int i = 0; i < length; i++) {
            src[i] = (char) (src[i] ^ (((i % 5) == 0 ? 12 : (
                    (i % 5) == 1 ? 50 : (
                            (i % 5) == 2 ? 40 : ((i % 5) == 3 ? 70 : 7)
                    )
            ))));
        }
        return new String(src);
    }

}
