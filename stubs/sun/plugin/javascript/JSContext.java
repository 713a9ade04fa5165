package sun.plugin.javascript;

import netscape.javascript.JSObject;

/** Stand-in for sun.plugin.javascript.JSContext (the Java Plug-in's interface of an applet context that has a JavaScript window). */
public interface JSContext {
    JSObject getJSObject();
}
