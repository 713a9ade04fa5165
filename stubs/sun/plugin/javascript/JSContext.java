package sun.plugin.javascript;

/**
 * Stand-in for sun.plugin.javascript.JSContext (the Java Plug-in's interface of an applet context that has a JavaScript
 * window). Only the type: nothing calls its members.
 */
public interface JSContext {
}
