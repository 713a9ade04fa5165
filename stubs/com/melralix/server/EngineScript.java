package com.melralix.server;

import com.melralix.swing.event.JavascriptEvent;
import com.melralix.swing.event.PromptEvent;
import java.util.*;
import org.mozilla.javascript.*;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Part of the engine stand-in for the missing native library: scripts, run with Rhino while JavaScript is enabled.
 * executeScript(WithResult) and the page's own inline scripts (on load) run in a scope per document whose window has
 * alert/confirm/prompt (onJavascriptDialog first, then, unless blocked, PromptTask: prompt listeners, else the default
 * PromptDialog; the answer returns to the script), open (as a link with a target, once the script has run; it answers
 * null), status (JavascriptStatusTask) and console; errors and console messages go out as JavascriptEventTask.
 * Its document is a small binding over the page's W3C document. Runs on the engine thread.
 */
final class EngineScript {
  private EngineScript() {}

  static volatile boolean enabled = true;

  /** The page's inline scripts, in document order, once a page is loaded. */
  static void pageLoaded(EngineBrowser b) {
    b.scriptScope = null;
    if (!enabled || b.canvas == null) return;
    for (Element s : EngineDom.elements(EngineDom.document(b), "script")) {
      String type = s.getAttribute("type").toLowerCase(Locale.ROOT);
      if (s.hasAttribute("src") || !type.isEmpty() && !type.contains("javascript")) continue;
      run(b, s.getTextContent(), b.url, false);
    }
  }

  /** executeScriptWithResult: the script's value as a string; null when JavaScript is off or the script fails. */
  static String evaluate(EngineBrowser b, String script) {
    return (String) run(b, script, b.url, true);
  }

  /** Runs a script; its value, turned into a string while the script's context is open when asked (an object needs it). */
  private static Object run(EngineBrowser b, String source, String name, boolean string) {
    if (!enabled || b.canvas == null || source == null) return null;
    Context cx = Context.enter();
    try {
      cx.setLanguageVersion(Context.VERSION_ES6);
      cx.setInterpretedMode(true);
      Window w = scope(b, cx);
      try {
        Object r = cx.evaluateString(w, source, name, 1, null);
        return string && r != null ? Context.toString(r) : r;
      } finally {
        if (w.changed) EngineDom.changed(b);
        w.changed = false;
      }
    } catch (RhinoException e) {
      message(b, e.details(), e.sourceName(), e.lineSource(), e.lineNumber(), e.columnNumber(), 0);
      return null;
    } catch (RuntimeException e) {
      message(b, String.valueOf(e), name, null, 0, 0, 0);
      return null;
    } finally {
      Context.exit();
    }
  }

  private static Window scope(EngineBrowser b, Context cx) {
    Document d = EngineDom.document(b);
    if (b.scriptScope instanceof Window && ((Window) b.scriptScope).document == d) return (Window) b.scriptScope;
    Window w = new Window(b, d);
    cx.initSafeStandardObjects(w);
    b.scriptScope = w;
    return w;
  }

  /**
   * An error or console message for the JavascriptListeners: JavascriptEventTask goes to every canvas. It is run on the
   * EDT directly, since the "current" canvas it takes as its own may be one already destroyed (which BrowserTask skips).
   */
  private static void message(EngineBrowser b, String text, String source, String line, int number, int column, int flags) {
    javax.swing.SwingUtilities.invokeLater(new JavascriptEventTask(text, source, line, number, column, flags)::execute);
  }

  /**
   * alert/confirm/prompt: the message to onJavascriptDialog on the EDT; unless a listener blocked the dialog (then the
   * cancel answer), a PromptEvent through PromptTask on the EDT (listeners, else the dialog); waits for its answer.
   */
  private static PromptEvent prompt(EngineBrowser b, int type, String text, String value) {
    PromptEvent e = new PromptEvent(b.canvas, type, b.title, text, null, null, null, null, b.url);
    e.setUserName(value);
    JavascriptEvent dialog = new JavascriptEvent(b.canvas);
    dialog.setMessage(text);
    try {
      NativeMozillaLibrary.runOnEdtAndWait(() -> b.canvas.fireJavascriptDialog(dialog));
    } catch (Exception x) {
      throw new IllegalStateException(x);
    }
    if (dialog.getBlockDialog()) e.setButtonResult(PromptEvent.BUTTON_CANCEL);
    else if (!EngineNavigation.runOnEdt(new PromptTask(b.canvas, EngineNavigation.HELD, b.canvas, new boolean[2], e, true)))
      throw new IllegalStateException("the dialog failed");
    return e;
  }

  private static Object arg(Object[] a, int i) { return i < a.length ? a[i] : Undefined.instance; }

  private static String text(Object[] a, int i) {
    Object v = arg(a, i);
    return v == Undefined.instance ? "" : Context.toString(v);
  }

  private static Node node(Object v) { return v instanceof JsNode ? ((JsNode) v).node : null; }

  /** The global object of a document's scripts. */
  static final class Window extends ScriptableObject {
    final EngineBrowser b;
    final Document document;
    final Map<Node, JsNode> nodes = new IdentityHashMap<>();
    String status = "", defaultStatus = "";
    boolean changed;

    Window(EngineBrowser b, Document document) {
      this.b = b;
      this.document = document;
    }

    public String getClassName() { return "Window"; }

    JsNode wrap(Node n) {
      if (n == null) return null;
      return nodes.computeIfAbsent(n, x -> new JsNode(this, x));
    }

    Scriptable array(List<? extends Node> l) {
      Object[] a = new Object[l.size()];
      for (int i = 0; i < a.length; i++) a[i] = wrap(l.get(i));
      return Context.getCurrentContext().newArray(this, a);
    }

    LambdaFunction function(String name, SerializableCallable f) { return new LambdaFunction(this, name, 0, f); }

    private Object property(String name) {
      switch (name) {
        // top and parent always give this window, where a browser gives the enclosing frame's
        // window inside a frame.
        case "window": case "self": case "top": case "parent": return this;
        case "document": return wrap(document);
        case "status": return status;
        case "defaultStatus": return defaultStatus;
        case "scrollX": case "pageXOffset": return b.scrollX;
        case "scrollY": case "pageYOffset": return b.scrollY;
        case "location": {
          Scriptable l = Context.getCurrentContext().newObject(this);
          l.put("href", l, b.url);
          l.put("host", l, EngineDom.host(b.url));
          return l;
        }
        case "alert": return function(name, (cx, s, t, a) -> { prompt(b, PromptEvent.DIALOG_ALERT, text(a, 0), null); return Undefined.instance; });
        case "confirm": return function(name, (cx, s, t, a) -> prompt(b, PromptEvent.DIALOG_CONFIRM, text(a, 0), null).getButtonResult() == PromptEvent.BUTTON_OK);
        case "prompt": return function(name, (cx, s, t, a) -> {
          PromptEvent e = prompt(b, PromptEvent.DIALOG_PROMPT, text(a, 0), text(a, 1));
          return e.getButtonResult() == PromptEvent.BUTTON_OK && e.getUserName() != null ? e.getUserName() : null;
        });
        case "open": return function(name, (cx, s, t, a) -> {
          String url = text(a, 0), target = text(a, 1).isEmpty() ? "_blank" : text(a, 1);
          NativeMozillaLibrary.runOnMozillaThread(() -> EngineNavigation.openLink(b, url, target));
          // Browsers return the new window from open; this one always returns null.
          return null;
        });
        case "scrollTo": return function(name, (cx, s, t, a) -> {
          EngineRender.scrollTo(b, (int) Context.toNumber(arg(a, 0)), (int) Context.toNumber(arg(a, 1)));
          return Undefined.instance;
        });
        case "console": {
          Scriptable c = Context.getCurrentContext().newObject(this);
          for (String level : new String[] {"log", "info", "warn", "error"})
            c.put(level, c, function(level, (cx, s, t, a) -> {
              StringBuilder m = new StringBuilder();
              for (Object o : a) m.append(m.length() == 0 ? "" : " ").append(Context.toString(o));
              message(b, m.toString(), b.url, null, 0, 0, level.equals("warn") ? 1 : 0);
              return Undefined.instance;
            }));
          return c;
        }
        default: return NOT_FOUND;
      }
    }

    public Object get(String name, Scriptable start) {
      Object v = property(name);
      return v != NOT_FOUND ? v : super.get(name, start);
    }

    public boolean has(String name, Scriptable start) { return property(name) != NOT_FOUND || super.has(name, start); }

    public void put(String name, Scriptable start, Object value) {
      if (name.equals("status") || name.equals("defaultStatus")) {
        String s = Context.toString(value);
        if (name.equals("status")) status = s; else defaultStatus = s;
        EngineNavigation.fire(b, new JavascriptStatusTask(b.canvas, s));
        return;
      }
      super.put(name, start, value);
    }
  }

  /** A node of the page for scripts: the DOM properties and methods pages use most, over the W3C node. */
  static final class JsNode extends ScriptableObject {
    final Window w;
    final Node node;

    JsNode(Window w, Node node) {
      this.w = w;
      this.node = node;
      setParentScope(w);
      setPrototype(getObjectPrototype(w));
    }

    public String getClassName() {
      return node instanceof Document ? "HTMLDocument" : node instanceof Element ? "HTMLElement" : "Node";
    }

    private Object property(String name) {
      Element e = node instanceof Element ? (Element) node : null;
      Document d = node instanceof Document ? (Document) node : node.getOwnerDocument();
      switch (name) {
        case "nodeType": return (int) node.getNodeType();
        case "nodeName": return e != null ? e.getTagName().toUpperCase(Locale.ROOT) : node.getNodeName();
        case "nodeValue": return node.getNodeValue();
        case "parentNode": return w.wrap(node.getParentNode());
        case "parentElement": return node.getParentNode() instanceof Element ? w.wrap(node.getParentNode()) : null;
        case "firstChild": return w.wrap(node.getFirstChild());
        case "lastChild": return w.wrap(node.getLastChild());
        case "nextSibling": return w.wrap(node.getNextSibling());
        case "previousSibling": return w.wrap(node.getPreviousSibling());
        case "ownerDocument": return w.wrap(node.getOwnerDocument());
        // A fresh array on each read, unlike the live NodeList of browsers, so later DOM changes
        // don't show in an array already taken.
        case "childNodes": {
          List<Node> l = new ArrayList<>();
          for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) l.add(c);
          return w.array(l);
        }
        case "textContent": case "innerText": return node instanceof Document ? null : node.getTextContent();
        case "appendChild": return function(name, a -> { w.changed = true; return w.wrap(node.appendChild(node(arg(a, 0)))); });
        case "removeChild": return function(name, a -> { w.changed = true; return w.wrap(node.removeChild(node(arg(a, 0)))); });
        case "insertBefore": return function(name, a -> { w.changed = true; return w.wrap(node.insertBefore(node(arg(a, 0)), node(arg(a, 1)))); });
        case "hasChildNodes": return function(name, a -> node.hasChildNodes());
        case "contains": return function(name, a -> node(arg(a, 0)) != null && EngineDom.contains(node, node(arg(a, 0))));
        case "getElementsByTagName": return function(name, a -> {
          String tag = text(a, 0).toLowerCase(Locale.ROOT);
          return w.array(node instanceof Element || node instanceof Document ? EngineDom.elements(node, tag.equals("*") ? null : tag) : List.of());
        });
        default:
      }
      if (node instanceof Document) {
        switch (name) {
          case "title": return EngineDom.title(d);
          case "URL": return d.getDocumentURI();
          case "domain": return EngineDom.host(d.getDocumentURI());
          case "referrer": return w.b.referrer;
          case "cookie": return EngineNet.cookieHeader(d.getDocumentURI());
          case "body": return w.wrap(EngineDom.body(d));
          case "documentElement": return w.wrap(d.getDocumentElement());
          case "activeElement": return w.wrap(w.b.focused != null ? w.b.focused : EngineDom.body(d));
          case "forms": return w.array(EngineDom.elements(d, "form"));
          case "images": return w.array(EngineDom.elements(d, "img"));
          case "getElementById": return function(name, a -> w.wrap(EngineDom.byId(d, text(a, 0))));
          case "createElement": return function(name, a -> w.wrap(d.createElementNS(EngineDom.XHTML, text(a, 0).toLowerCase(Locale.ROOT))));
          case "createTextNode": return function(name, a -> w.wrap(d.createTextNode(text(a, 0))));
          case "write": case "writeln": return function(name, a -> {
            // Unlike browser document.write, which writes at the parser's position or replaces a
            // loaded document, this always appends to the body.
            EngineDom.append(EngineDom.body(d), text(a, 0) + (name.equals("writeln") ? "\n" : ""));
            w.changed = true;
            return Undefined.instance;
          });
          case "execCommand": return function(name, a -> { EngineEditing.execCommand(w.b, text(a, 0), text(a, 2)); return true; });
          default: return NOT_FOUND;
        }
      }
      if (e == null) return NOT_FOUND;
      switch (name) {
        case "tagName": return e.getTagName().toUpperCase(Locale.ROOT);
        case "id": return e.getAttribute("id");
        case "className": return e.getAttribute("class");
        case "innerHTML": return EngineDom.html(e, false);
        case "outerHTML": return EngineDom.html(e, true);
        case "value": return EngineDom.value(e);
        // These read the attribute, where browsers give the control's current state, which can
        // differ from the attribute once the user has changed it.
        case "checked": case "disabled": case "selected": return e.hasAttribute(name);
        case "href": case "src": return e.hasAttribute(name) ? EngineRender.absolute(e, name) : "";
        case "title": case "name": case "type": case "alt": return e.getAttribute(name);
        case "children": return w.array(EngineDom.elements(e, null).stream().filter(c -> c.getParentNode() == e).collect(java.util.stream.Collectors.toList()));
        case "getAttribute": return function(name, a -> e.hasAttribute(text(a, 0)) ? e.getAttribute(text(a, 0)) : null);
        case "hasAttribute": return function(name, a -> e.hasAttribute(text(a, 0)));
        case "setAttribute": return function(name, a -> { e.setAttribute(text(a, 0), text(a, 1)); w.changed = true; return Undefined.instance; });
        case "removeAttribute": return function(name, a -> { e.removeAttribute(text(a, 0)); w.changed = true; return Undefined.instance; });
        case "focus": return function(name, a -> { EngineDom.focus(w.b, e); return Undefined.instance; });
        case "blur": return function(name, a -> { if (w.b.focused == e) EngineDom.focus(w.b, null); return Undefined.instance; });
        case "click": return function(name, a -> { EngineDom.click(w.b, e); return Undefined.instance; });
        case "select": return function(name, a -> { EngineDom.select(w.b, e); return Undefined.instance; });
        default: return NOT_FOUND;
      }
    }

    private LambdaFunction function(String name, java.util.function.Function<Object[], Object> f) {
      return w.function(name, (cx, s, t, a) -> f.apply(a));
    }

    public Object get(String name, Scriptable start) {
      Object v = property(name);
      return v != NOT_FOUND ? v : super.get(name, start);
    }

    public boolean has(String name, Scriptable start) { return property(name) != NOT_FOUND || super.has(name, start); }

    public void put(String name, Scriptable start, Object value) {
      String v = value == null || value == Undefined.instance ? "" : Context.toString(value);
      Element e = node instanceof Element ? (Element) node : null;
      if (node instanceof Document && name.equals("title")) EngineDom.setTitle(w.b, (Document) node, v);
      else if (node instanceof Document && name.equals("cookie")) EngineNet.setCookie(((Document) node).getDocumentURI(), v);
      else if (e != null && name.equals("innerHTML")) EngineDom.setInnerHTML(e, v);
      else if (e != null && name.equals("outerHTML")) EngineDom.setOuterHTML(e, v);
      else if (!(node instanceof Document) && (name.equals("textContent") || name.equals("innerText"))) node.setTextContent(v);
      else if (e != null && name.equals("value")) {
        if (EngineDom.tag(e).equals("textarea")) e.setTextContent(v); else e.setAttribute("value", v);
      } else if (e != null && (name.equals("checked") || name.equals("disabled") || name.equals("selected"))) {
        if (ScriptRuntime.toBoolean(value)) e.setAttribute(name, ""); else e.removeAttribute(name);
      } else if (e != null && Arrays.asList("id", "className", "title", "name", "type", "href", "src", "alt").contains(name)) {
        e.setAttribute(name.equals("className") ? "class" : name, v);
      } else {
        super.put(name, start, value);
        return;
      }
      w.changed = true;
    }
  }
}
