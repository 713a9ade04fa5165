/*
 * Serves a page's org.w3c.dom nodes to Java in two ways. In the W3C bridge, invoke picks a method
 * by name and signature, runs it on the node behind an address (or through serve for what the node
 * lacks), and writes one result into a DomResultHolder. The second way is the numbered operations
 * behind operation. Addresses come from ref, counted per pointer, and release frees them. Changes
 * made either way end in changed, which lays out and repaints the canvas.
 */
package com.melralix.server;

import com.melralix.dom.server.DomRange;
import com.melralix.dom.server.WebDocument;
import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.dom.interfaces.ClientRect;
import com.melralix.server.dom.marshal.UserObject;
import com.melralix.server.dom.reflect.TypeRegistry;
import com.melralix.server.dom.result.DomResultHolder;
import com.melralix.server.pointer.*;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.*;
import org.jsoup.parser.Parser;
import org.w3c.dom.*;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.ViewCSS;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;
import org.w3c.dom.ranges.RangeException;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.views.AbstractView;
import org.w3c.dom.views.DocumentView;

/**
 * Part of the engine stand-in for the missing native library: the page's DOM for Java. The W3C DOM bridge hands the
 * page's org.w3c.dom objects out as addresses (one per object, counted per pointer handed out) and performs one named
 * method per invokeDomOperation; the browser's own DOM API (GetDomDoc) answers its opcodes on the same nodes. It also
 * posts the element and scroll events and holds the small HTML helpers (serialise, parse a fragment, find by id) the
 * script, find and editing parts share. Runs on the engine thread.
 */
final class EngineDom {
  private EngineDom() {}

  static final String XHTML = "http://www.w3.org/1999/xhtml";
  private static final Set<String> VOID = set("area base br col embed hr img input link meta param source track wbr");
  private static final Set<String> FORM = set("input select textarea button");

  static Set<String> set(String words) { return new HashSet<>(Arrays.asList(words.split(" "))); }

  // ---------------------------------------------------------------- addresses

  private static final Map<Object, Long> addresses = new IdentityHashMap<>();
  private static final Map<Long, Integer> counts = new HashMap<>();

  /** The address of an engine object, the same while it is handed out; counts one more pointer to it. */
  static synchronized long ref(Object o) {
    Long a = addresses.get(o);
    if (a == null) addresses.put(o, a = EngineBrowser.handle(o));
    counts.merge(a, 1, Integer::sum);
    return a;
  }

  /** One pointer to an address is dropped; the last one drops the address. */
  static synchronized void release(long a) {
    Integer n = counts.get(a);
    if (n == null) return;
    if (n > 1) { counts.put(a, n - 1); return; }
    counts.remove(a);
    Object o = EngineBrowser.handles.remove(a);
    if (o != null) addresses.remove(o);
  }

  static Object target(Addressable p) { return p == null ? null : EngineBrowser.handles.get(p.getAddress()); }

  /** The browser's document; an empty one while no page is loaded. */
  static Document document(EngineBrowser b) {
    if (b.document == null) b.document = EngineNavigation.parse("", b.url);
    return b.document;
  }

  /** The browser showing a node's document, or a throw-away one. */
  static EngineBrowser browserOf(Node n) {
    Document d = n instanceof Document ? (Document) n : n.getOwnerDocument();
    for (EngineBrowser b : EngineBrowser.all()) if (b.document == d && d != null) return b;
    return new EngineBrowser(null);
  }

  /** A new page is in b: the old page's focus, selection, matches, scroll listeners and undo steps go; its scripts run. */
  static void pageLoaded(EngineBrowser b) {
    b.focused = null;
    b.selection = null;
    b.highlights = Collections.emptyList();
    b.highlightIndex = -1;
    b.scrollListeners.clear();
    b.heardX = b.heardY = 0;
    b.undo.clear();
    b.redo.clear();
    EngineScript.pageLoaded(b);
  }

  /** The page was changed in place: lay it out anew and repaint. */
  static void changed(EngineBrowser b) {
    if (b.canvas == null) return;
    b.view.layout = null;
    EngineRender.layout(b);
    EngineRender.repaint(b);
  }

  // ---------------------------------------------------------------- W3C DOM bridge

  static Document getDomDocument(EngineBrowser b, DomServicesForNative services) {
    return b.canvas == null ? null : (Document) proxy(services, document(b), Document.class);
  }

  static Node getNode(Addressable legacy, DomServicesForNative services) {
    Object o = target(legacy);
    return o instanceof Node ? (Node) proxy(services, o, Node.class) : null;
  }

  /** A Java proxy of an engine object, through the project's DomServicesForNative. */
  static Object proxy(DomServicesForNative services, Object o, Class<?> declared) {
    return services.callHandler(services.manage(new SupportsPointer(ref(o))), typeName(o, declared));
  }

  /** Performs one DOM method on the object behind the pointer and puts exactly one result into the holder. */
  static void invoke(ManagedSupportsPointer target, String className, String methodName, String signature, Object[] args, DomResultHolder holder) {
    Method m;
    Object result;
    try {
      Object self = EngineBrowser.handles.get(target.getAddress());
      if (self == null) throw new IllegalStateException(methodName);
      m = method(Class.forName(className), methodName, signature);
      Object[] a = arguments(m, signature, args);
      Node page = methodName.matches("(get|has|is|item|lookup|compare|named|clone|create|detach).*") ? null
          : self instanceof Range ? ((Range) self).getStartContainer() : self instanceof Node ? (Node) self : null;
      result = m.getDeclaringClass().isInstance(self) && !served(m) ? m.invoke(self, a) : serve(self, m, a);
      if (page != null) changed(browserOf(page));
    } catch (InvocationTargetException e) {
      error(holder, e.getCause());
      return;
    } catch (Exception | LinkageError e) {
      error(holder, e);
      return;
    }
    Class<?> rt = m.getReturnType();
    if (rt == void.class) holder.addVoid();
    else if (rt == boolean.class) holder.addLong((Boolean) result ? 1 : 0);
    else if (rt == float.class || rt == double.class) holder.addFloat(((Number) result).floatValue());
    else if (rt == char.class) holder.addLong((Character) result);
    else if (rt.isPrimitive()) holder.addLong(((Number) result).longValue());
    else if (result == null) holder.addNull();
    else if (result instanceof String) holder.addString((String) result);
    else if (result instanceof UserCallback) holder.addUserObject(((UserCallback) result).user);
    else holder.addPointerCall(holder.manage(new SupportsPointer(ref(result))), typeName(result, rt));
  }

  /** The method of an interface by name and the call's signature (S string, J integral/boolean, F float, P/U/N object). */
  private static Method method(Class<?> c, String name, String signature) throws NoSuchMethodException {
    for (Method m : c.getMethods()) {
      if (!m.getName().equals(name) || m.getParameterCount() != signature.length()) continue;
      Class<?>[] p = m.getParameterTypes();
      boolean fits = true;
      for (int i = 0; i < p.length && fits; i++) {
        char k = signature.charAt(i);
        fits = k == 'S' ? p[i] == String.class
            : k == 'J' ? p[i].isPrimitive() && p[i] != float.class && p[i] != double.class
            : k == 'F' ? p[i] == float.class || p[i] == double.class : !p[i].isPrimitive();
      }
      if (fits) return m;
    }
    throw new NoSuchMethodException(c.getName() + "." + name + "(" + signature + ")");
  }

  private static Object[] arguments(Method m, String signature, Object[] args) {
    Class<?>[] p = m.getParameterTypes();
    Object[] a = new Object[p.length];
    for (int i = 0; i < p.length; i++) {
      Object v = args[i];
      switch (signature.charAt(i)) {
        case 'J':
          long n = ((Number) v).longValue();
          a[i] = p[i] == boolean.class ? (Object) (n != 0) : p[i] == int.class ? (Object) (int) n
              : p[i] == short.class ? (Object) (short) n : p[i] == byte.class ? (Object) (byte) n : (Object) n;
          break;
        case 'F':
          a[i] = p[i] == float.class ? (Object) ((Number) v).floatValue() : (Object) ((Number) v).doubleValue();
          break;
        case 'P':
          a[i] = EngineBrowser.handles.get(((ManagedSupportsPointer) v).getAddress());
          if (a[i] == null) throw new IllegalArgumentException(m.getName());
          break;
        case 'U':
          a[i] = callback((UserObject) v, p[i]);
          break;
        default:
          a[i] = v;
      }
    }
    return a;
  }

  /** A Java object passed in (an EventListener or NodeFilter) as the engine calls it back: one callback per object. */
  private static final Map<UserObject, UserCallback> callbacks = new WeakHashMap<>();

  private static Object callback(UserObject u, Class<?> type) {
    if (type != EventListener.class && type != NodeFilter.class) return u.getTarget();
    return callbacks.computeIfAbsent(u, UserCallback::new);
  }

  /** Calls a Java listener or filter back through UserObject with a proxy of the engine's event or node. */
  static final class UserCallback implements EventListener, NodeFilter {
    final UserObject user;
    UserCallback(UserObject user) { this.user = user; }
    public void handleEvent(Event e) { user.handleEvent2((Event) proxy(user.getServices(), e, Event.class)); }
    public short acceptNode(Node n) { return user.acceptNode2((Node) proxy(user.getServices(), n, Node.class)); }
  }

  /** DOM exceptions as the engine reported them: kind 14 DOMException, 23 RangeException, else by nsresult. */
  private static void error(DomResultHolder holder, Throwable t) {
    String message = t.getMessage() == null ? t.getClass().getName() : t.getMessage();
    if (t instanceof DOMException) holder.addError(0x80530000L + ((DOMException) t).code, 14, ((DOMException) t).code, message, null);
    else if (t instanceof RangeException) holder.addError(0x80540000L + ((RangeException) t).code, 23, ((RangeException) t).code, message, null);
    else if (t instanceof IllegalArgumentException) holder.addError(0x80004003L, 0, 0, message, null);
    else if (t instanceof NoSuchMethodException || t instanceof UnsupportedOperationException) holder.addError(0x80004001L, 0, 0, message, null);
    else holder.addError(0x80004005L, 0, 0, message, t.getClass().getName());
  }

  // ---- type names (ClassRegistry's: fully qualified interface names) ----

  private static final String HTML = "org.w3c.dom.html.HTML";
  private static final Map<String, String> TAGS = new HashMap<>();
  static {
    String[] t = ("a:Anchor applet:Applet area:Area br:BR base:Base basefont:BaseFont body:Body button:Button dl:DList "
        + "dir:Directory div:Div fieldset:FieldSet font:Font form:Form frame:Frame frameset:FrameSet hr:HR head:Head "
        + "h1:Heading h2:Heading h3:Heading h4:Heading h5:Heading h6:Heading html:Html iframe:IFrame img:Image "
        + "input:Input isindex:IsIndex li:LI label:Label legend:Legend link:Link map:Map menu:Menu meta:Meta ins:Mod "
        + "del:Mod ol:OList object:Object optgroup:OptGroup option:Option p:Paragraph param:Param pre:Pre q:Quote "
        + "blockquote:Quote script:Script select:Select style:Style caption:TableCaption td:TableCell th:TableCell "
        + "col:TableCol colgroup:TableCol table:Table tr:TableRow thead:TableSection tbody:TableSection "
        + "tfoot:TableSection textarea:TextArea title:Title ul:UList").split(" ");
    for (String s : t) TAGS.put(s.substring(0, s.indexOf(':')), HTML + s.substring(s.indexOf(':') + 1) + "Element");
  }
  private static final String[] NODES = new String[13];
  static {
    String[] t = "2:Attr 3:Text 4:CDATASection 5:EntityReference 6:Entity 7:ProcessingInstruction 8:Comment 10:DocumentType 11:DocumentFragment 12:Notation".split(" ");
    for (String s : t) NODES[Integer.parseInt(s.substring(0, s.indexOf(':')))] = "org.w3c.dom." + s.substring(s.indexOf(':') + 1);
  }
  private static List<Class<?>> registered;

  /** The name of the most specific registered interface an engine object serves, within what the call declares. */
  static String typeName(Object o, Class<?> declared) {
    String name = null;
    if (o instanceof Document) name = HTML + "Document";
    else if (o instanceof Element) {
      Element e = (Element) o;
      boolean html = e.getNamespaceURI() == null || XHTML.equals(e.getNamespaceURI());
      name = html ? TAGS.getOrDefault(tag(e), HTML + "Element") : Element.class.getName();
    } else if (o instanceof Node && NODES[((Node) o).getNodeType()] != null) {
      name = NODES[((Node) o).getNodeType()];
    } else if (o instanceof Items) {
      name = HTMLCollection.class.getName();
    } else {
      for (Class<?> c : registered()) if (c.isInstance(o)) { name = c.getName(); break; }
    }
    try {
      if (name == null || declared.isInterface() && !declared.isAssignableFrom(Class.forName(name))) name = declared.getName();
    } catch (ClassNotFoundException e) {
      name = declared.getName();
    }
    return name;
  }

  private static synchronized List<Class<?>> registered() {
    if (registered == null) {
      registered = new ArrayList<>();
      try {
        for (String n : TypeRegistry.getDefaultInstance().getNames()) registered.add(Class.forName(n));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    return registered;
  }

  // ---- what the page's nodes do not implement themselves: HTML interfaces, style, views, element boxes ----

  /** Methods a node implements itself but the stand-in answers (ids are not declared ID attributes). */
  private static boolean served(Method m) {
    return m.getName().equals("getElementById") && m.getDeclaringClass() == Document.class;
  }

  private static Object serve(Object self, Method m, Object[] a) throws Exception {
    String n = m.getName();
    if (n.equals("getElementById") && self instanceof Document) return byId((Document) self, (String) a[0]);
    if (n.equals("getBoundingClientRect") && self instanceof Element) return new Rect(box(browserOf((Node) self), (Element) self));
    if (n.equals("getStyle") && self instanceof Element) return new Style((Element) self);
    if (n.equals("getDefaultView") && self instanceof Document) return new View();
    if (n.equals("getComputedStyle") && self instanceof View) return new Style(null);
    if (self instanceof Style && m.getDeclaringClass().getSimpleName().equals("CSS2Properties")) {
      String property = n.substring(3).replaceAll("([A-Z])", "-$1").toLowerCase(Locale.ROOT);
      if (n.startsWith("get")) return ((Style) self).getPropertyValue(property);
      ((Style) self).setProperty(property, (String) a[0], "");
      return null;
    }
    if (m.getDeclaringClass().getName().startsWith(HTML)) {
      if (self instanceof Document) return htmlDocument((Document) self, m, a);
      if (self instanceof Element) return htmlElement((Element) self, m, a);
    }
    throw new UnsupportedOperationException(m.getDeclaringClass().getName() + "." + n);
  }

  private static Object htmlDocument(Document d, Method m, Object[] a) {
    EngineBrowser b = browserOf(d);
    switch (m.getName()) {
      case "getTitle": return title(d);
      case "setTitle": setTitle(b, d, (String) a[0]); return null;
      case "getURL": return d.getDocumentURI();
      case "getDomain": return host(d.getDocumentURI());
      case "getReferrer": return b.referrer;
      case "getCookie": return EngineNet.cookieHeader(d.getDocumentURI());
      case "setCookie": EngineNet.setCookie(d.getDocumentURI(), (String) a[0]); return null;
      case "getBody": return body(d);
      case "getImages": return new Items(elements(d, "img"));
      case "getApplets": return new Items(elements(d, "applet object"));
      case "getLinks": return new Items(links(d));
      case "getForms": return new Items(elements(d, "form"));
      case "getAnchors": return new Items(anchors(d));
      case "getElementsByName": {
        List<Element> l = new ArrayList<>();
        for (Element e : elements(d, null)) if (e.getAttribute("name").equals(a[0])) l.add(e);
        return new Items(l);
      }
      // write and writeln append the parsed HTML to the end of the body. A browser's
      // document.write after the page has loaded first opens a new document that replaces the old
      // content. open and close do nothing here.
      case "write": case "writeln":
        append(body(d), (String) a[0]);
        changed(b);
        return null;
      case "open": case "close": return null;
      case "setBody": d.getDocumentElement().replaceChild((Node) a[0], body(d)); changed(b); return null;
      default: throw new UnsupportedOperationException(m.getName());
    }
  }

  private static final Map<String, String> ATTRIBUTES = new HashMap<>();
  static {
    String[] t = "className:class htmlFor:for httpEquiv:http-equiv acceptCharset:accept-charset defaultValue:value defaultChecked:checked defaultSelected:selected chOff:charoff ch:char".split(" ");
    for (String s : t) ATTRIBUTES.put(s.substring(0, s.indexOf(':')), s.substring(s.indexOf(':') + 1));
  }

  /** HTML element interfaces over the element: properties are its attributes, plus the few computed ones. */
  private static Object htmlElement(Element e, Method m, Object[] a) {
    EngineBrowser b = browserOf(e);
    String n = m.getName(), tag = tag(e);
    switch (n) {
      case "focus": focus(b, e); return null;
      case "blur": if (b.focused == e) focus(b, null); return null;
      case "click": click(b, e); return null;
      case "select": select(b, e); return null;
      // submit and reset do nothing in this stub; in a browser they send the form or put its
      // controls back to their default values.
      case "submit": case "reset": return null;
      case "getForm": return ancestor(e, "form");
      case "getElements": return new Items(elements(e, "input select textarea button"));
      case "getOptions": return new Items(elements(e, "option"));
      case "getRows": return new Items(elements(e, "tr"));
      case "getCells": return new Items(elements(e, "td th"));
      case "getTBodies": return new Items(elements(e, "tbody"));
      case "getLength": return tag.equals("form") ? elements(e, "input select textarea button").size() : elements(e, "option").size();
      case "getSelectedIndex": return elements(e, "option").indexOf(selected(e));
      case "getIndex": { Element s = ancestor(e, "select"); return s == null ? 0 : elements(s, "option").indexOf(e); }
      case "getValue": if (tag.equals("textarea") || tag.equals("select")) return value(e); break;
      case "setValue": if (tag.equals("textarea")) { setValue(b, e, (String) a[0]); return null; } break;
      case "getText": if (!tag.equals("body")) return e.getTextContent(); break;
      default:
    }
    if (!n.startsWith("get") && !n.startsWith("set")) throw new UnsupportedOperationException(n);
    String property = Character.toLowerCase(n.charAt(3)) + n.substring(4);
    String attribute = ATTRIBUTES.getOrDefault(property, property.toLowerCase(Locale.ROOT));
    Class<?> type = n.startsWith("get") ? m.getReturnType() : m.getParameterTypes()[0];
    if (n.startsWith("get")) {
      if (type == boolean.class) return e.hasAttribute(attribute);
      if (type == int.class) {
        try { return Integer.parseInt(e.getAttribute(attribute).trim()); } catch (NumberFormatException x) { return 0; }
      }
      if (type != String.class) throw new UnsupportedOperationException(n);
      return set("href src action background cite longDesc codeBase").contains(property) && e.hasAttribute(attribute)
          ? EngineRender.absolute(e, attribute) : e.getAttribute(attribute);
    }
    if (type == boolean.class && !(Boolean) a[0]) e.removeAttribute(attribute);
    else e.setAttribute(attribute, type == boolean.class ? "" : String.valueOf(a[0]));
    changed(b);
    return null;
  }

  /** HTMLCollection (and NodeList) over a list of nodes. */
  static final class Items implements HTMLCollection, NodeList {
    final List<? extends Node> nodes;
    Items(List<? extends Node> nodes) { this.nodes = nodes; }
    public int getLength() { return nodes.size(); }
    public Node item(int i) { return i >= 0 && i < nodes.size() ? nodes.get(i) : null; }
    public Node namedItem(String name) {
      for (Node n : nodes) if (n instanceof Element && ((Element) n).getAttribute("id").equals(name)) return n;
      for (Node n : nodes) if (n instanceof Element && ((Element) n).getAttribute("name").equals(name)) return n;
      return null;
    }
  }

  /** The box of an element as painted (ClientRect, view coordinates). */
  static final class Rect implements ClientRect {
    final Rectangle r;
    Rect(Rectangle r) { this.r = r; }
    public float getLeft() { return r.x; }
    public float getTop() { return r.y; }
    public float getRight() { return r.x + r.width; }
    public float getBottom() { return r.y + r.height; }
    public float getWidth() { return r.width; }
    public float getHeight() { return r.height; }
  }

  /** The default view: no style sheets apply, so computed styles are empty. */
  static final class View implements AbstractView, ViewCSS {
    public DocumentView getDocument() { return null; }
    public CSSStyleDeclaration getComputedStyle(Element elt, String pseudoElt) { return new Style(null); }
  }

  /** An element's inline style (its style attribute), or an empty computed style when there is no element. */
  static final class Style implements CSSStyleDeclaration {
    final Element owner;
    Style(Element owner) { this.owner = owner; }
    private Map<String, String> read() {
      Map<String, String> m = new LinkedHashMap<>();
      if (owner != null)
        for (String d : owner.getAttribute("style").split(";")) {
          int c = d.indexOf(':');
          if (c > 0) m.put(d.substring(0, c).trim().toLowerCase(Locale.ROOT), d.substring(c + 1).trim());
        }
      return m;
    }
    private void write(Map<String, String> m) {
      if (owner == null) throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "computed style");
      StringBuilder s = new StringBuilder();
      m.forEach((k, v) -> s.append(s.length() == 0 ? "" : " ").append(k).append(": ").append(v).append(';'));
      owner.setAttribute("style", s.toString());
      changed(browserOf(owner));
    }
    public String getCssText() { return owner == null ? "" : owner.getAttribute("style"); }
    public void setCssText(String cssText) { if (owner == null) write(null); owner.setAttribute("style", cssText); }
    public String getPropertyValue(String name) { return read().getOrDefault(name.toLowerCase(Locale.ROOT), ""); }
    /**
     * getPropertyCSSValue is always null here, and getPropertyPriority always empty, so an
     * !important priority passed to setProperty is dropped, unlike a browser's style declaration.
     */
    public CSSValue getPropertyCSSValue(String name) { return null; }
    public String removeProperty(String name) {
      Map<String, String> m = read();
      String old = m.remove(name.toLowerCase(Locale.ROOT));
      write(m);
      return old == null ? "" : old;
    }
    public String getPropertyPriority(String name) { return ""; }
    public void setProperty(String name, String value, String priority) {
      Map<String, String> m = read();
      if (value == null || value.isEmpty()) m.remove(name.toLowerCase(Locale.ROOT)); else m.put(name.toLowerCase(Locale.ROOT), value);
      write(m);
    }
    public int getLength() { return read().size(); }
    public String item(int index) { List<String> k = new ArrayList<>(read().keySet()); return index >= 0 && index < k.size() ? k.get(index) : ""; }
    public CSSRule getParentRule() { return null; }
  }

  // ---------------------------------------------------------------- the browser's own DOM API (GetDomDoc)

  /** Answers one opcode on a document (target null: the canvas's), element or range; results as WebDocument etc. read them. */
  static Object operation(MozillaBrowserCanvas canvas, Addressable target, int op, Object[] args) {
    EngineBrowser b = EngineBrowser.of(canvas);
    if (b == null) b = new EngineBrowser(null);
    Object self = target == null ? document(b) : target(target);
    if (op == 46 || op == 235 || op == 415) {
      if (target != null) release(target.getAddress());
      return null;
    }
    try {
      if (self instanceof Document) return documentOperation(b, (Document) self, target, op, args);
      if (self instanceof Range) return rangeOperation(b, (Range) self, op, args);
      if (self instanceof Node) return nodeOperation(b, (Node) self, op, args);
    } catch (RuntimeException e) {
      return null;
    }
    return null;
  }

  private static Object documentOperation(EngineBrowser b, Document d, Addressable target, int op, Object[] a) {
    Element body = body(d);
    switch (op) {
      case 0: return body.getAttribute("bgcolor");
      case 1: return body.getAttribute("alink");
      case 2: return charset(d);
      case 3: return EngineNet.cookieHeader(d.getDocumentURI());
      case 4: return host(d.getDocumentURI());
      case 5: return body.getAttribute("text");
      case 7: return body.getAttribute("link");
      case 8: return elements(b, elements(d, null));
      case 9: return put(b, body, "bgcolor", a[0]);
      case 10: return element(b, b.focused != null && b.focused.getOwnerDocument() == d ? b.focused : body);
      case 11: return elements(b, anchors(d));
      case 12: return element(b, body);
      case 13: return put(b, body, "alink", a[0]);
      case 14: return elements(b, elements(d, "applet"));
      case 15: return title(d);
      case 16: EngineNet.setCookie(d.getDocumentURI(), (String) a[0]); return null;
      case 17: return element(b, d.createElementNS(XHTML, ((String) a[0]).toLowerCase(Locale.ROOT)));
      case 18: return elements(b, elements(d, "embed"));
      case 23: return put(b, body, "text", a[0]);
      case 24: return b.referrer;
      case 26: return element(b, at(b, ((Number) a[0]).intValue(), ((Number) a[1]).intValue()));
      case 27: return elements(b, elements(d, "form"));
      case 29: return elements(b, elements(d, "img"));
      case 30: return put(b, body, "link", a[0]);
      case 31: return elements(b, links(d));
      case 32: return body.getAttribute("vlink");
      case 33: return put(b, body, "vlink", a[0]);
      case 35: setTitle(b, d, (String) a[0]); return null;
      case 36: return EngineEditing.selectedText(b);
      case 37: return range(b, ((DocumentRange) d).createRange());
      case 38: return b.selection == null ? null : range(b, b.selection.cloneRange());
      case 39: return element(b, byId(d, (String) a[0]));
      case 40: return new WebDocument[0];
      case 41: if (target != null) b.scrollListeners.add(target.getAddress()); return null;
      case 42: EngineRender.scrollTo(b, ((Number) a[0]).intValue(), ((Number) a[1]).intValue()); return null;
      case 43: return html(d, false);
      case 44: EngineEditing.deleteSelection(b); return null;
      case 45: EngineEditing.execCommand(b, (String) a[0], (String) a[2]); return null;
      default: return null;
    }
  }

  private static Object nodeOperation(EngineBrowser b, Node n, int op, Object[] a) {
    Element e = n instanceof Element ? (Element) n : null;
    switch (op) {
      case 201: return html(n, false);
      case 202: return e == null ? n.getNodeName() : e.getTagName().toUpperCase(Locale.ROOT);
      case 203: return e.getAttribute("class");
      case 204: return put(b, e, "class", a[0]);
      case 205: return e.getAttribute("id");
      case 206: return put(b, e, "id", a[0]);
      case 207: return e.hasAttribute((String) a[0]) ? e.getAttribute((String) a[0]) : null;
      case 208: setInnerHTML(e, (String) a[0]); changed(b); return null;
      case 209: insertAdjacentHTML(e, (String) a[0], (String) a[1]); changed(b); return null;
      case 212: return put(b, e, "title", a[0]);
      case 213: click(b, e); return null;
      case 214: { Object o = target((Addressable) a[0]); return o instanceof Node && contains(n, (Node) o); }
      case 215: return n.getParentNode() instanceof Element ? element(b, n.getParentNode()) : null;
      case 216: return html(n, true);
      case 217: setOuterHTML(n, (String) a[0]); changed(b); return null;
      case 218: return put(b, e, (String) a[0], a[1]);
      case 219: { boolean had = e.hasAttribute((String) a[0]); e.removeAttribute((String) a[0]); changed(b); return had; }
      case 220: return box(b, e).y + b.scrollY;
      case 221: return box(b, e).x + b.scrollX;
      case 222: return box(b, e).width;
      case 223: return box(b, e).height;
      case 224: return elements(document(b), null).indexOf(e);
      case 225: { Element body = body(n.getOwnerDocument()); return e == body ? null : element(b, body); }
      case 226: return e.getAttribute("lang");
      case 227: return put(b, e, "lang", a[0]);
      case 228: {
        List<Node> l = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
          if (c instanceof Element || c instanceof Text) l.add(c);
        return elements(b, l);
      }
      case 229: return n instanceof Text;
      case 230: return n instanceof Text ? n.getNodeValue() : null;
      case 231: return value(e);
      case 233: setValue(b, e, (String) a[0]); return null;
      default: return null;
    }
  }

  private static Object rangeOperation(EngineBrowser b, Range r, int op, Object[] a) {
    switch (op) {
      case 400: return r.toString();
      case 401: return r.getEndOffset();
      case 402: return element(b, r.getEndContainer());
      case 403: return r.getStartOffset();
      case 404: return element(b, r.getStartContainer());
      case 405: r.surroundContents(node(a[0])); changed(b); return null;
      case 406: r.deleteContents(); changed(b); return null;
      case 407: r.setStart(node(a[0]), ((Number) a[1]).intValue()); return null;
      case 408: r.setEndAfter(node(a[0])); return null;
      case 409: r.setStartBefore(node(a[0])); return null;
      case 410: r.setStartAfter(node(a[0])); return null;
      case 411: r.setEnd(node(a[0]), ((Number) a[1]).intValue()); return null;
      case 412: r.setEndBefore(node(a[0])); return null;
      case 413: r.collapse((Boolean) a[0]); return null;
      case 414: return element(b, r.getCommonAncestorContainer());
      default: return null;
    }
  }

  private static Node node(Object pointer) { return (Node) target((Addressable) pointer); }

  private static Object put(EngineBrowser b, Element e, String attribute, Object value) {
    e.setAttribute(attribute, value == null ? "" : value.toString());
    changed(b);
    return null;
  }

  /** An IElement for a node (one more pointer to it). */
  static com.melralix.dom.server.Element element(EngineBrowser b, Node n) {
    if (n == null || b.canvas == null) return null;
    return new com.melralix.dom.server.Element(new NodePointer(ref(n)), b.canvas, b.canvas.taskDispatcher);
  }

  private static com.melralix.dom.server.Element[] elements(EngineBrowser b, List<? extends Node> l) {
    com.melralix.dom.server.Element[] r = new com.melralix.dom.server.Element[l.size()];
    for (int i = 0; i < r.length; i++) r[i] = element(b, l.get(i));
    return r;
  }

  private static DomRange range(EngineBrowser b, Range r) {
    return b.canvas == null ? null : new DomRange(new RangePointer(ref(r)), b.canvas, b.canvas.taskDispatcher);
  }

  // ---------------------------------------------------------------- events

  /** Posts an element event (one of ElementActionTask's ACTION_ values) for a form element. */
  static void elementEvent(EngineBrowser b, Element e, int action) {
    if (b.canvas == null || e == null || !FORM.contains(tag(e))) return;
    EngineNavigation.fire(b, new ElementActionTask(b.canvas, action, element(b, e)));
  }

  /** Moves the focus to an element (null: none): the old one blurs, the new one gets the focus. */
  static void focus(EngineBrowser b, Element e) {
    Element old = b.focused;
    if (old == e) return;
    b.focused = e;
    b.fieldFrom = b.fieldTo = Integer.MAX_VALUE; // the caret at the end of a field
    if (old != null) elementEvent(b, old, ElementActionTask.ACTION_BLUR);
    if (e != null) elementEvent(b, e, ElementActionTask.ACTION_FOCUS);
  }

  static void click(EngineBrowser b, Element e) {
    if (FORM.contains(tag(e))) focus(b, e);
    elementEvent(b, e, ElementActionTask.ACTION_CLICK);
  }

  /** Selects the text of a text field. */
  static void select(EngineBrowser b, Element e) {
    focus(b, e);
    b.fieldFrom = 0;
    b.fieldTo = Integer.MAX_VALUE;
    elementEvent(b, e, ElementActionTask.ACTION_SELECT);
  }

  /** Sets a form element's value (as typing does); the change event follows when the value differs. */
  static void setValue(EngineBrowser b, Element e, String v) {
    // The value is written into the markup: a textarea's text, the selected attribute of the
    // matching options, or an input's value attribute. getAttribute and the serialised HTML
    // therefore show it, whereas a browser keeps a typed value apart from the element's attributes
    // and text.
    if (Objects.equals(value(e), v)) return;
    String tag = tag(e);
    if (tag.equals("textarea")) e.setTextContent(v);
    else if (tag.equals("select")) for (Element o : elements(e, "option")) {
      if (o.getAttribute("value").equals(v) || !o.hasAttribute("value") && o.getTextContent().equals(v)) o.setAttribute("selected", "");
      else o.removeAttribute("selected");
    }
    else e.setAttribute("value", v);
    changed(b);
    elementEvent(b, e, ElementActionTask.ACTION_CHANGE);
  }

  /** After the view scrolled: the documents listening for scroll positions hear of it (ScrollTask). */
  static void scrolled(EngineBrowser b) {
    if (b.canvas == null || b.scrollX == b.heardX && b.scrollY == b.heardY) return;
    b.heardX = b.scrollX;
    b.heardY = b.scrollY;
    for (Object o : b.canvas.documents.toArray())
      if (o instanceof WebDocument && b.scrollListeners.contains(((WebDocument) o).getPointer().getAddress()))
        EngineNavigation.fire(b, new ScrollTask(b.canvas, (WebDocument) o, b.scrollX, b.scrollY));
  }

  // ---------------------------------------------------------------- page helpers

  static String tag(Element e) {
    String n = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    return n.toLowerCase(Locale.ROOT);
  }

  /** The elements under a node in document order, of the given tag names (null: all). */
  static List<Element> elements(Node root, String tags) {
    Set<String> t = tags == null ? null : set(tags);
    List<Element> l = new ArrayList<>();
    NodeList all = root instanceof Document ? ((Document) root).getElementsByTagName("*") : ((Element) root).getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      Element e = (Element) all.item(i);
      if (t == null || t.contains(tag(e))) l.add(e);
    }
    return l;
  }

  private static List<Element> links(Document d) {
    List<Element> l = new ArrayList<>();
    for (Element e : elements(d, "a area")) if (e.hasAttribute("href")) l.add(e);
    return l;
  }

  private static List<Element> anchors(Document d) {
    List<Element> l = new ArrayList<>();
    for (Element e : elements(d, "a")) if (e.hasAttribute("name")) l.add(e);
    return l;
  }

  /**
   * A missing body is created and appended to the root element, with an html root added first if
   * the document has none. getBody therefore never answers null here, unlike a browser's
   * document.body.
   */
  static Element body(Document d) {
    List<Element> l = elements(d, "body");
    if (!l.isEmpty()) return l.get(0);
    Element body = d.createElementNS(XHTML, "body");
    if (d.getDocumentElement() == null) d.appendChild(d.createElementNS(XHTML, "html"));
    d.getDocumentElement().appendChild(body);
    return body;
  }

  static Element byId(Document d, String id) {
    for (Element e : elements(d, null)) if (e.getAttribute("id").equals(id)) return e;
    return null;
  }

  static Element ancestor(Node n, String tag) {
    for (Node p = n.getParentNode(); p != null; p = p.getParentNode())
      if (p instanceof Element && tag(((Element) p)).equals(tag)) return (Element) p;
    return null;
  }

  static boolean contains(Node ancestor, Node n) {
    for (Node p = n; p != null; p = p.getParentNode()) if (p == ancestor) return true;
    return false;
  }

  static String title(Document d) {
    List<Element> l = elements(d, "title");
    return l.isEmpty() ? "" : l.get(0).getTextContent().trim().replaceAll("\\s+", " ");
  }

  /** Sets the document's title (its title element); the canvas hears the title change. */
  static void setTitle(EngineBrowser b, Document d, String title) {
    List<Element> l = elements(d, "title");
    Element t = l.isEmpty() ? null : l.get(0);
    if (t == null) {
      List<Element> head = elements(d, "head");
      t = d.createElementNS(XHTML, "title");
      (head.isEmpty() ? d.getDocumentElement() : head.get(0)).appendChild(t);
    }
    t.setTextContent(title);
    if (b.document != d || b.canvas == null) return;
    b.title = title;
    EngineNavigation.fire(b, new SetTitleTask(b.canvas, title));
  }

  private static String charset(Document d) {
    for (Element e : elements(d, "meta")) {
      if (e.hasAttribute("charset")) return e.getAttribute("charset");
      String c = e.getAttribute("content").toLowerCase(Locale.ROOT);
      if (c.contains("charset=")) return e.getAttribute("content").substring(c.indexOf("charset=") + 8).trim();
    }
    return d.getInputEncoding() != null ? d.getInputEncoding() : "UTF-8";
  }

  static String host(String url) {
    try { String h = new URI(url).getHost(); return h == null ? "" : h; } catch (Exception e) { return ""; }
  }

  static String value(Element e) {
    String tag = tag(e);
    if (tag.equals("textarea")) return e.getTextContent();
    if (tag.equals("select")) {
      Element o = selected(e);
      return o == null ? "" : o.hasAttribute("value") ? o.getAttribute("value") : o.getTextContent();
    }
    return e.hasAttribute("value") || FORM.contains(tag) ? e.getAttribute("value") : null;
  }

  private static Element selected(Element select) {
    List<Element> options = elements(select, "option");
    for (Element o : options) if (o.hasAttribute("selected")) return o;
    return options.isEmpty() ? null : options.get(0);
  }

  /** The box an element is painted in, in view coordinates (the union of its laid-out boxes; empty if none). */
  static Rectangle box(EngineBrowser b, Element e) {
    Rectangle r = null;
    if (b.canvas != null)
      for (EngineRender.Box box : EngineRender.layout(b).boxes) {
        if (box.element == null || !contains(e, box.element)) continue;
        Rectangle one = new Rectangle(box.x - b.scrollX, box.y - b.scrollY, box.w, box.h);
        r = r == null ? one : r.union(one);
      }
    return r == null ? new Rectangle() : r;
  }

  /** The element painted at a point of the view; the body where there is none. */
  static Element at(EngineBrowser b, int x, int y) {
    EngineRender.Box box = EngineInput.hit(b, x + b.scrollX, y + b.scrollY);
    return box != null ? box.element : body(document(b));
  }

  // ---- HTML text ----

  /** The HTML of a node: its children (inner) or the node itself (outer). */
  static String html(Node n, boolean outer) {
    StringBuilder s = new StringBuilder();
    if (outer) write(n, s);
    else for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(c, s);
    return s.toString();
  }

  private static void write(Node n, StringBuilder s) {
    switch (n.getNodeType()) {
      case Node.ELEMENT_NODE:
        Element e = (Element) n;
        String tag = tag(e);
        s.append('<').append(tag);
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
          Node a = attributes.item(i);
          if (a.getNodeName().startsWith("xmlns")) continue;
          s.append(' ').append(a.getNodeName()).append("=\"").append(escape(a.getNodeValue(), true)).append('"');
        }
        s.append('>');
        if (VOID.contains(tag)) return;
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(c, s);
        s.append("</").append(tag).append('>');
        return;
      case Node.TEXT_NODE:
      case Node.CDATA_SECTION_NODE:
        Node p = n.getParentNode();
        boolean raw = p instanceof Element && set("script style").contains(tag((Element) p));
        s.append(raw ? n.getNodeValue() : escape(n.getNodeValue(), false));
        return;
      case Node.COMMENT_NODE:
        s.append("<!--").append(n.getNodeValue()).append("-->");
        return;
      case Node.DOCUMENT_TYPE_NODE:
        s.append("<!DOCTYPE ").append(n.getNodeName()).append('>');
        return;
      default:
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(c, s);
    }
  }

  /**
   * Text escapes &, < and >; attributes escape these and the double quote. A browser's serialiser
   * leaves < and > as they are in attribute values and writes U+00A0 as &nbsp;, which this stub
   * never does.
   */
  private static String escape(String t, boolean attribute) {
    String s = t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return attribute ? s.replace("\"", "&quot;") : s;
  }

  /** Parses HTML in the context of an element into nodes of its document (not yet inserted). */
  static List<Node> parse(Node context, String html) {
    Document d = context instanceof Document ? (Document) context : context.getOwnerDocument();
    String contextTag = context instanceof Element ? tag((Element) context) : "body";
    org.jsoup.nodes.Document shell = org.jsoup.nodes.Document.createShell(d.getDocumentURI() == null ? "" : d.getDocumentURI());
    for (org.jsoup.nodes.Node n : Parser.parseFragment(html == null ? "" : html, new org.jsoup.nodes.Element(contextTag), shell.baseUri()))
      shell.body().appendChild(n);
    Document parsed = org.jsoup.helper.W3CDom.convert(shell);
    List<Node> l = new ArrayList<>();
    Element body = elements(parsed, "body").get(0);
    for (Node c = body.getFirstChild(); c != null; c = c.getNextSibling()) l.add(d.importNode(c, true));
    return l;
  }

  static void setInnerHTML(Element e, String html) {
    while (e.getFirstChild() != null) e.removeChild(e.getFirstChild());
    append(e, html);
  }

  static void append(Element e, String html) {
    for (Node n : parse(e, html)) e.appendChild(n);
  }

  static void setOuterHTML(Node n, String html) {
    Node parent = n.getParentNode();
    for (Node c : parse(parent, html)) parent.insertBefore(c, n);
    parent.removeChild(n);
  }

  static void insertAdjacentHTML(Element e, String where, String html) {
    Node parent = e.getParentNode();
    switch (where) {
      case "beforebegin": for (Node c : parse(parent, html)) parent.insertBefore(c, e); break;
      case "afterbegin": { Node first = e.getFirstChild(); for (Node c : parse(e, html)) e.insertBefore(c, first); break; }
      case "beforeend": append(e, html); break;
      case "afterend": { Node next = e.getNextSibling(); for (Node c : parse(parent, html)) parent.insertBefore(c, next); break; }
      default: throw new DOMException(DOMException.SYNTAX_ERR, where);
    }
  }
}
