package com.melralix.server;

import com.melralix.server.pointer.Addressable;
import com.melralix.server.pointer.SwingWindowPointer;
import com.melralix.server.swing.SwingWindow;
import com.melralix.swing.IHistoryPage;
import java.util.*;
import java.awt.image.BufferedImage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the engine stand-in for the missing native library: the state of one browser instance, and the handle
 * table that maps pointer addresses (browser, top window, document, history ...) to engine objects.
 */
final class EngineBrowser {
  // ---- handle table: address -> engine object (browsers, also under their window and history handles) ----
  private static long lastHandle;
  static final Map<Long, Object> handles = new ConcurrentHashMap<>();

  static synchronized long nextHandle() { return ++lastHandle; }
  static long handle(Object o) { long h = nextHandle(); handles.put(h, o); return h; }

  /** The browser a pointer (browser, window or history pointer) stands for; null if none. */
  static EngineBrowser find(Addressable p) {
    Object o = p == null ? null : handles.get(p.getAddress());
    return o instanceof EngineBrowser ? (EngineBrowser) o : null;
  }
  /** The browser a pointer stands for; a throw-away one (writes are lost, reads give defaults) if there is none. */
  static EngineBrowser of(Addressable p) {
    EngineBrowser b = find(p);
    return b != null ? b : new EngineBrowser(null);
  }
  /** The browser shown in a canvas; null if none. */
  static EngineBrowser of(MozillaBrowserCanvas canvas) {
    for (EngineBrowser b : all()) if (b.canvas == canvas && canvas != null) return b;
    return null;
  }
  /** The live browsers, each once (the one under its own address; its other handles are skipped). */
  static List<EngineBrowser> all() {
    List<EngineBrowser> l = new ArrayList<>();
    handles.forEach((h, o) -> { if (o instanceof EngineBrowser && ((EngineBrowser) o).address == h) l.add((EngineBrowser) o); });
    return l;
  }

  // ---- per-browser state ----
  final MozillaBrowserCanvas canvas;
  long address;
  /** The top widget of the browser (attached to the canvas on the EDT after spawn) and its pointer. */
  volatile SwingWindow window;
  SwingWindowPointer windowPointer;
  int width, height, scrollX, scrollY, textZoom;
  double fullZoom = 1.0;
  boolean editing, scrollBars = true, popupParent, loadImages = true, plugins = true;
  final Set<String> protocols = new HashSet<>();
  final List<IHistoryPage> pages = new ArrayList<>();
  int historyIndex = -1, historyMaxLength = 50;
  /** The loaded page: its DOM (jsoup W3CDom), URL and title. Replaced as a whole on each load (volatile). */
  volatile org.w3c.dom.Document document;
  volatile String url = "", title = "", referrer = "";

  /** Counts navigations and stops: a load whose number is no longer current was stopped or superseded. */
  final AtomicInteger loads = new AtomicInteger();
  /** The load in progress (engine thread), or null. */
  EngineNavigation.Load loading;
  /** Images of the page by absolute URL (null value: could not be read). */
  final Map<String, BufferedImage> images = Collections.synchronizedMap(new HashMap<>());
  /** Layout, content window and pointer state of the renderer (EngineRender / EngineInput). */
  final EngineRender.View view = new EngineRender.View();

  /**
   * DOM, script, find and editing state (EngineDom, EngineScript, EngineFind, EngineEditing; written on the engine
   * thread): the focused element and the selection in it when it is a text field (offsets into its value, kept inside
   * it when used; equal: the caret); the page's selection and the find service's matches with their colours, painted
   * over the text (EngineFind.marks; the current match is highlightIndex); the document pointers
   * listening for scroll positions and the position they last heard; undo/redo steps (the body's HTML before/after);
   * the script scope of the current document.
   */
  org.w3c.dom.Element focused;
  int fieldFrom, fieldTo;
  volatile org.w3c.dom.ranges.Range selection;
  volatile List<EngineFind.Match> highlights = Collections.emptyList();
  volatile int highlightIndex = -1;
  final Set<Long> scrollListeners = new HashSet<>();
  int heardX, heardY;
  final Deque<String[]> undo = new ArrayDeque<>(), redo = new ArrayDeque<>();
  Object scriptScope;

  EngineBrowser(MozillaBrowserCanvas canvas) { this.canvas = canvas; }
}
