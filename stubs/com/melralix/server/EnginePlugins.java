package com.melralix.server;

import com.melralix.server.applet2.AppletPluginInstance;
import com.melralix.server.pointer.SupportsPointer;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.swing.SwingUtilities;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Part of the engine stand-in for the missing native library: the plugin tags of the pages (object, embed, applet),
 * their state from the plugin service (forEachPluginTag), and the Java applets among them, which the engine hands to
 * the applet subsystem the way the native side did (NativeMozillaCallbacksDispatcher createAppletInstance,
 * startInstance in the browser's window, disposeInstance when the page goes). Runs on the engine thread.
 */
final class EnginePlugins {
  private EnginePlugins() {}

  /** One plugin tag of a page; state as the plugin service answered it (0 default, 1 allow, 2 deny). */
  static final class Tag {
    final EngineBrowser browser;
    final Element element;
    final String classID, codeBase, codeType, archive, params;
    final boolean applet, java;
    int state;
    long handle;
    volatile AppletPluginInstance instance;

    Tag(EngineBrowser browser, Element e) {
      this.browser = browser;
      this.element = e;
      String name = e.getLocalName() == null ? e.getTagName() : e.getLocalName();
      applet = name.equalsIgnoreCase("applet");
      String type = attr(e, "type", attr(e, "codetype", null));
      String code = attr(e, "code", null);
      classID = attr(e, "classid", applet && code != null ? "java:" + code : null);
      codeBase = attr(e, "codebase", null);
      codeType = type;
      archive = attr(e, "archive", null);
      java = applet || (type != null && type.toLowerCase(Locale.ROOT).contains("java"))
          || (classID != null && classID.toLowerCase(Locale.ROOT).startsWith("java:"));
      StringBuilder p = new StringBuilder();
      for (String[] kv : params(e)) p.append(p.length() == 0 ? "" : "\n").append(kv[0]).append('=').append(kv[1]);
      params = p.toString();
    }
  }

  /** The plugin tags of each browser's current page. */
  private static final Map<EngineBrowser, List<Tag>> tags = new WeakHashMap<>();
  private static final NativeMozillaCallbacksDispatcher dispatcher = new NativeMozillaCallbacksDispatcher();

  private static String attr(Element e, String name, String dflt) {
    String v = e.getAttribute(name);
    return v == null || v.isEmpty() ? dflt : v;
  }

  /** The &lt;param name value&gt; children of a tag. */
  private static List<String[]> params(Element e) {
    List<String[]> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && "param".equalsIgnoreCase(((Element) n).getTagName()))
        l.add(new String[] {((Element) n).getAttribute("name"), ((Element) n).getAttribute("value")});
    return l;
  }

  /** A new page is in b: the old page's applets go, the new page's tags are read and its applets start. */
  static void pageLoaded(EngineBrowser b) {
    pageClosed(b);
    List<Tag> l = new ArrayList<>();
    if (b.document != null)
      for (String name : new String[] {"object", "embed", "applet"}) {
        NodeList nl = b.document.getElementsByTagName(name);
        for (int i = 0; i < nl.getLength(); i++) l.add(new Tag(b, (Element) nl.item(i)));
      }
    tags.put(b, l);
    for (Tag t : l) startApplet(t);
  }

  /** The browser's page goes (new page, or the browser is destroyed): its applets are disposed. */
  static void pageClosed(EngineBrowser b) {
    List<Tag> l = tags.remove(b);
    if (l != null) for (Tag t : l) stopApplet(t);
  }

  /** Reports every plugin tag of every page to the callback and applies its answer: deny stops an applet, allow starts it. */
  static void forEachPluginTag(PluginTagCallback cb) {
    for (List<Tag> l : new ArrayList<>(tags.values()))
      for (Tag t : l) {
        int r = cb.onPluginTag(t.classID, t.codeBase, t.codeType, t.archive, t.params, t.applet, t.java);
        if (r == PluginTagCallback.RESULT_DEFAULT) continue;
        t.state = r;
        if (r == PluginTagCallback.RESULT_DENY) stopApplet(t); else startApplet(t);
      }
  }

  private static byte[] bytes(String s) { return s == null ? null : s.getBytes(StandardCharsets.UTF_8); }

  /**
   * A Java tag on a page with plugins on and not denied: the applet subsystem creates the instance from the tag's
   * attributes and params (names in lower case), the page URL and the page's cookies, then starts it in the
   * browser's window at the tag's size.
   */
  private static void startApplet(Tag t) {
    EngineBrowser b = t.browser;
    if (!t.java || t.instance != null || t.state == PluginTagCallback.RESULT_DENY || !b.plugins || b.canvas == null) return;
    List<String[]> args = new ArrayList<>();
    org.w3c.dom.NamedNodeMap as = t.element.getAttributes();
    for (int i = 0; i < as.getLength(); i++) args.add(new String[] {as.item(i).getNodeName().toLowerCase(Locale.ROOT), as.item(i).getNodeValue()});
    for (String[] kv : params(t.element)) args.add(new String[] {kv[0].toLowerCase(Locale.ROOT), kv[1]});
    byte[][] argn = new byte[args.size()][], argv = new byte[args.size()][];
    for (int i = 0; i < args.size(); i++) { argn[i] = bytes(args.get(i)[0]); argv[i] = bytes(args.get(i)[1]); }
    int w = size(t.element, "width", 150), h = size(t.element, "height", 150);
    String host = b.url;
    try { host = new java.net.URI(b.url).getHost(); } catch (Exception e) { }
    try {
      t.handle = EngineBrowser.handle(t); // released with the instance's supports pointer
      ManagedSupportsPointer sp = dispatcher.managePointer(dispatcher.getPointerManager(), new SupportsPointer(t.handle));
      AppletPluginInstance inst = dispatcher.createAppletInstance(sp, bytes(t.codeType == null ? t.element.getTagName() : t.codeType), 0,
          argn, argv, bytes(b.url), host, EngineNet.cookieHeader(b.url));
      if (inst == null) return; // applets are off (setAppletMode)
      t.instance = inst;
      SwingUtilities.invokeLater(() -> {
        try {
          if (b.window != null && t.instance == inst)
            dispatcher.startInstance(inst, dispatcher.getAppletPort(b.window), 0, 0, w, h, 0, 0, 0, 0);
        } catch (RuntimeException | LinkageError e) {
          System.err.println("engine: the applet did not start: " + e);
        }
      });
    } catch (RuntimeException | LinkageError e) {
      System.err.println("engine: the applet was not created: " + e);
    }
  }

  private static void stopApplet(Tag t) {
    AppletPluginInstance inst = t.instance;
    t.instance = null;
    if (inst != null) {
      try { dispatcher.disposeInstance(inst); } catch (RuntimeException | LinkageError e) { System.err.println("engine: applet dispose: " + e); }
    }
    if (t.handle != 0) { EngineBrowser.handles.remove(t.handle); t.handle = 0; }
  }

  private static int size(Element e, String name, int dflt) {
    // A percentage such as width="50%" is read as 50 pixels here, while HTML takes it as a share
    // of the containing block. A value that starts with no digit, or an empty one, gives the
    // default.
    try { return Integer.parseInt(e.getAttribute(name).replaceAll("[^0-9].*", "")); } catch (NumberFormatException x) { return dflt; }
  }

  /** The applet tag a LiveConnect pointer (the instance's supports pointer) stands for; null if none. */
  static Tag tag(long address) {
    Object o = EngineBrowser.handles.get(address);
    return o instanceof Tag ? (Tag) o : null;
  }

  // ---------------------------------------------------------------- LiveConnect: the applet's calls into the page's script

  /** A script object handed to an applet: the page's script (EngineScript's window scope) and the tag it went to. */
  private static final class JsRef {
    final Tag tag; final org.mozilla.javascript.Scriptable object;
    JsRef(Tag tag, org.mozilla.javascript.Scriptable object) { this.tag = tag; this.object = object; }
  }

  private static JsRef ref(long address) {
    Object o = EngineBrowser.handles.get(address);
    return o instanceof JsRef ? (JsRef) o : null;
  }

  /** A script object as the applet side takes it: a ForeignObject of the instance, under a handle of its own. */
  private static Object foreign(Tag t, org.mozilla.javascript.Scriptable o) {
    long h = EngineBrowser.handle(new JsRef(t, o));
    ManagedSupportsPointer p = dispatcher.managePointer(dispatcher.getPointerManager(), new SupportsPointer(h));
    return t.instance.getForeignFactory().create(p, h);
  }

  /** A script value for the applet side: null, Boolean, Double, String, a Java object given before, or a ForeignObject. */
  private static Object toJava(Tag t, Object v) {
    if (v == null || v instanceof org.mozilla.javascript.Undefined) return null;
    if (v instanceof Boolean || v instanceof String) return v;
    if (v instanceof Number) return ((Number) v).doubleValue();
    if (v instanceof CharSequence) return v.toString();
    if (v instanceof org.mozilla.javascript.Wrapper) return ((org.mozilla.javascript.Wrapper) v).unwrap();
    if (v instanceof org.mozilla.javascript.Scriptable && t != null && t.instance != null) return foreign(t, (org.mozilla.javascript.Scriptable) v);
    return org.mozilla.javascript.Context.toString(v);
  }

  /** A value from the applet side (a Variant, or a plain Java value) for the script. */
  private static Object toScript(org.mozilla.javascript.Scriptable scope, Object v) {
    if (v instanceof com.melralix.server.applet2.js.Variant) {
      com.melralix.server.applet2.js.Variant x = (com.melralix.server.applet2.js.Variant) v;
      switch (x.getType()) {
        case 'b': return x.getNumeric() != 0;
        case 'd': return x.getNumeric();
        case 's': return x.getValue();
        case 'g': { JsRef r = ref(((ManagedSupportsPointer) x.getValue()).getAddress()); return r == null ? null : r.object; }
        case 'o': return org.mozilla.javascript.Context.javaToJS(x.getValue(), scope);
        default: return null;
      }
    }
    return v instanceof Number || v instanceof Boolean || v instanceof String || v == null ? v : org.mozilla.javascript.Context.javaToJS(v, scope);
  }

  /** Runs an operation on the script object under a handle, in a script context; its value for the applet side. */
  static Object script(long address, java.util.function.BiFunction<org.mozilla.javascript.Context, JsRef, Object> op) {
    JsRef r = ref(address);
    if (r == null) return null;
    org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
    try {
      return toJava(r.tag, op.apply(cx, r));
    } catch (org.mozilla.javascript.RhinoException e) {
      return null;
    } finally {
      org.mozilla.javascript.Context.exit();
    }
  }

  /** The page's window (its script scope) for the applet of an instance pointer. */
  static Object domWindow(long instance) {
    Tag t = tag(instance);
    if (t == null || t.instance == null) return null;
    EngineScript.evaluate(t.browser, "0"); // makes the page's scope if no script ran yet
    Object scope = t.browser.scriptScope;
    return scope instanceof org.mozilla.javascript.Scriptable ? foreign(t, (org.mozilla.javascript.Scriptable) scope) : null;
  }

  static Object evaluate(long o, String script) {
    return script(o, (cx, r) -> cx.evaluateString(r.object, script, "applet", 1, null));
  }
  static Object getProperty(long o, String name, int index) {
    return script(o, (cx, r) -> name != null ? org.mozilla.javascript.ScriptableObject.getProperty(r.object, name)
        : org.mozilla.javascript.ScriptableObject.getProperty(r.object, index));
  }
  static void setProperty(long o, String name, int index, Object value) {
    script(o, (cx, r) -> {
      Object v = toScript(r.object, value);
      if (name != null) org.mozilla.javascript.ScriptableObject.putProperty(r.object, name, v);
      else org.mozilla.javascript.ScriptableObject.putProperty(r.object, index, v);
      return null;
    });
  }
  static void removeProperty(long o, String name) {
    script(o, (cx, r) -> { org.mozilla.javascript.ScriptableObject.deleteProperty(r.object, name); return null; });
  }
  static Object invoke(long o, String name, Object[] args) {
    return script(o, (cx, r) -> {
      Object[] a = new Object[args == null ? 0 : args.length];
      for (int i = 0; i < a.length; i++) a[i] = toScript(r.object, args[i]);
      return org.mozilla.javascript.ScriptableObject.callMethod(cx, r.object, name, a);
    });
  }
}
