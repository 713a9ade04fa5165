package com.melralix.server;

import com.melralix.server.draw.BooleanFlag;
import com.melralix.server.draw.DefaultDrawTarget;
import com.melralix.server.draw.DrawTarget;
import com.melralix.server.draw.GraphicsPainter;
import com.melralix.server.draw.RenderMode;
import com.melralix.server.draw.paint.ReflectivePaintFactory;
import com.melralix.server.draw.state.GraphicsStack;
import com.melralix.server.image.ConcreteImage;
import com.melralix.server.image.ImageWrapper;
import com.melralix.server.pointer.Addressable;
import com.melralix.server.pointer.SwingWindowPointer;
import com.melralix.server.swing.SwingGfxFont;
import com.melralix.server.swing.SwingWindow;
import com.melralix.server.swing.drawtypes.DrawColor;
import com.melralix.server.swing.drawtypes.DrawText;
import com.melralix.server.swing.drawtypes.DrawTexturedRect;
import com.melralix.server.swing.font.FontStyle;
import com.melralix.server.swing.font.GlyphLayout;
import com.melralix.server.swing.font.MeasuredGlyphs;
import com.melralix.server.swing.font.TextRun;
import com.melralix.server.swing.theme.*;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.*;
import java.util.function.Supplier;
import javax.swing.SwingUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Part of the engine stand-in for the missing native library: lays the page out (block flow, one line per text
 * block, no wrapping, fixed line height), paints it through the project's draw types into a SwingWindow's
 * DrawTarget (synchronously inside startSwingWindowPaint), answers the scroll extent and draws the page into an image.
 * Layout runs on any thread from the browser's published state; painting runs on the caller (the EDT).
 */
final class EngineRender {
  private EngineRender() {}

  static final NativeMozillaCallbacksDispatcher dispatcher = new NativeMozillaCallbacksDispatcher();
  /** Text positions are in 1/60 pixel, the units the font code works in (SwingGfxFont.getMinX). */
  private static final int UNITS = 60;
  private static final String FAMILY = "Dialog";
  private static final Color BACKGROUND = Color.white, TEXT = Color.black, LINK = new Color(0, 0, 238);
  static final int TEXT_BOX = 0, BUTTON = 1, CHECKBOX = 2, RADIO = 3, FIELD = 4, SELECT = 5, IMAGE = 6;
  private static final Set<String> BLOCKS = new HashSet<>(Arrays.asList("html", "body", "div", "p", "h1", "h2", "h3",
      "h4", "h5", "h6", "ul", "ol", "li", "dl", "dt", "dd", "table", "tr", "form", "fieldset", "blockquote", "pre",
      "address", "center", "section", "article", "header", "footer", "nav", "aside", "main", "figure", "figcaption",
      "hr", "caption", "legend", "details", "summary"));
  private static final Set<String> SKIPPED = new HashSet<>(Arrays.asList("head", "script", "style", "title",
      "noscript", "template", "meta", "link"));
  private static final Set<String> BOLD = new HashSet<>(Arrays.asList("b", "strong", "th", "h1", "h2", "h3", "h4",
      "h5", "h6"));

  /** Form controls are painted by the theme painters that can be made; the others are drawn plainly. */
  private static PainterRegistry themes;

  /** One laid-out piece of the page: a text run, a form control or an image, in page pixels. */
  static final class Box {
    int kind, x, y, w, h, baseline, state;
    String text, href, title, target;
    boolean bold;
    /** The element the box belongs to (for text: its parent element) and the link around it, if any. */
    Element element, link;
    /** The text node a text box shows (EngineFind paints the find matches and the selection over it). */
    Node node;
    BufferedImage picture;
    ConcreteImage image;
  }

  /** The page laid out for one zoom; immutable once published. */
  static final class Layout {
    Document document;
    double zoom;
    int textZoom, fontPx, lineHeight, width, height;
    boolean images;
    SwingGfxFont plain, bold;
    final List<Box> boxes = new ArrayList<>();
  }

  /** Render and pointer state of one browser (EngineBrowser.view). */
  static final class View {
    /** The content widget, a child of the browser's top window, that shows the page. */
    volatile SwingWindow content;
    volatile SwingWindowPointer contentPointer;
    volatile Layout layout;
    /** Input state (engine thread): link and title under the pointer; where the last press was, and the click it made. */
    String hoverHref, tip;
    java.awt.Point pressed, clicked;
  }

  // ---------------------------------------------------------------- layout

  /** The browser's layout for its current document and zoom; laid out anew when either changed. */
  static Layout layout(EngineBrowser b) {
    Layout l = b.view.layout;
    Document d = b.document;
    if (l != null && l.document == d && l.zoom == b.fullZoom && l.textZoom == b.textZoom && l.images == b.loadImages)
      return l;
    l = new Builder(b, new DefaultDrawTarget(new FontRenderContext(null, true, false), RenderMode.of(0), 1, 1)).build();
    b.view.layout = l;
    return l;
  }

  /** The browser's page laid out anew with the text measured as a draw target (print's) measures it; not kept. */
  static Layout layout(EngineBrowser b, DrawTarget measure) {
    return new Builder(b, measure).build();
  }

  private static SwingGfxFont font(int px, boolean bold) {
    return new SwingGfxFont(FAMILY, new FontStyle(0, false, false, false, bold ? 700 : 400, 0, px, FAMILY, 1f));
  }

  /** Width of a text in pixels, from the dispatcher's run layout of each of its runs. */
  private static int measure(SwingGfxFont f, DrawTarget t, String s) {
    int units = 0;
    for (Map.Entry<SwingGfxFont, String> r : runs(f, s))
      for (int a : dispatcher.layoutRun(r.getKey(), t, r.getValue().toCharArray(), false, UNITS).getAdvances()) units += a;
    return (units + UNITS - 1) / UNITS;
  }

  /**
   * A text cut into runs of one font each: for a character whose Unicode block has a default font
   * (server.BrowserFactory.getFontForBlock), that font at f's size (and f's weight), else f.
   */
  private static List<Map.Entry<SwingGfxFont, String>> runs(SwingGfxFont f, String s) {
    List<Map.Entry<SwingGfxFont, String>> runs = new ArrayList<>();
    SwingGfxFont last = null;
    int from = 0;
    for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
      SwingGfxFont g = font(f, s.codePointAt(i));
      if (last != null && g != last) runs.add(Map.entry(last, s.substring(from, i)));
      if (g != last) from = i;
      last = g;
    }
    if (last != null) runs.add(Map.entry(last, s.substring(from)));
    return runs;
  }

  /** The font a character is drawn in, in a text of font f. */
  private static SwingGfxFont font(SwingGfxFont f, int codePoint) {
    Font set = BrowserFactory.getFontForBlock(Character.UnicodeBlock.of(codePoint));
    if (set == null) return f;
    Font at = set.deriveFont(set.getStyle() | f.getFont().getStyle(), f.getFont().getSize2D());
    return blockFonts.computeIfAbsent(at, k -> new SwingGfxFont(k.getFamily(), new FontStyle(k.isItalic() ? 1 : 0, false,
        false, false, k.isBold() ? 700 : 400, 0, k.getSize2D(), k.getFamily(), 1f)) {
      public Font getFont() { return k; } // the font as it was set (SwingGfxFont finds fonts by name only)
    });
  }

  private static final Map<Font, SwingGfxFont> blockFonts = new java.util.concurrent.ConcurrentHashMap<>();

  private static final class Builder {
    final EngineBrowser b;
    final Layout l = new Layout();
    final double s;
    final int margin, gap;
    final SwingGfxFont plain, bold;
    final DrawTarget measure;
    final List<Box> line = new ArrayList<>();
    int x, top;
    Element link;
    String title;
    boolean strong;

    Builder(EngineBrowser b, DrawTarget measure) {
      this.b = b;
      this.measure = measure;
      l.document = b.document;
      l.zoom = b.fullZoom;
      l.textZoom = b.textZoom;
      l.images = b.loadImages;
      s = b.fullZoom > 0 ? b.fullZoom : 1;
      l.fontPx = Math.max(4, (int) Math.round(16 * s * Math.max(0.3, 1 + 0.1 * b.textZoom)));
      l.lineHeight = (int) Math.round(l.fontPx * 1.25);
      margin = (int) Math.round(8 * s);
      gap = (int) Math.round(4 * s);
      plain = l.plain = font(l.fontPx, false);
      bold = l.bold = font(l.fontPx, true);
      x = margin;
      top = margin;
    }

    Layout build() {
      if (l.document != null) walk(l.document.getDocumentElement());
      newLine();
      l.height = top + margin;
      return l;
    }

    void walk(Node n) {
      for (Node c = n == null ? null : n.getFirstChild(); c != null; c = c.getNextSibling()) {
        if (c.getNodeType() == Node.TEXT_NODE) text(c, (Element) n);
        if (c.getNodeType() != Node.ELEMENT_NODE) continue;
        Element e = (Element) c;
        String name = e.getTagName().toLowerCase(Locale.ROOT);
        if (SKIPPED.contains(name)) continue;
        if (name.equals("br")) { newLine(); continue; }
        if (control(e, name)) continue;
        boolean block = BLOCKS.contains(name);
        Element oldLink = link;
        String oldTitle = title;
        boolean oldStrong = strong;
        if (name.equals("a") && e.hasAttribute("href")) link = e;
        if (e.hasAttribute("title")) title = e.getAttribute("title");
        strong |= BOLD.contains(name);
        if (block) newLine();
        walk(e);
        if (block) newLine();
        link = oldLink;
        title = oldTitle;
        strong = oldStrong;
      }
    }

    void text(Node node, Element parent) {
      // White space is collapsed in every text node, including inside pre, where HTML keeps it as
      // written.
      String t = node.getNodeValue().replaceAll("\\s+", " ");
      if (line.isEmpty()) t = t.replaceAll("^ ", "");
      if (t.isEmpty()) return;
      Box box = add(TEXT_BOX, measure(strong ? bold : plain, measure, t), l.lineHeight, parent);
      box.text = t;
      box.bold = strong;
      box.node = node;
    }

    /** Lays out a form control or image; false if the element is none. */
    boolean control(Element e, String name) {
      String type = e.getAttribute("type").toLowerCase(Locale.ROOT);
      int field = l.fontPx + (int) Math.round(8 * s);
      if (name.equals("input") && type.equals("hidden")) return true;
      if (name.equals("input") && (type.equals("checkbox") || type.equals("radio"))) {
        Box box = add(type.equals("radio") ? RADIO : CHECKBOX, (int) Math.round(13 * s), (int) Math.round(13 * s), e);
        box.state = (e.hasAttribute("checked") ? 0x20 : 0) | (e.hasAttribute("disabled") ? 0x80 : 0);
      } else if (name.equals("button") || name.equals("input") && Arrays.asList("button", "submit", "reset").contains(type)) {
        String label = (name.equals("button") ? e.getTextContent() : e.getAttribute("value")).trim().replaceAll("\\s+", " ");
        control(add(BUTTON, measure(plain, measure, label) + (int) Math.round(16 * s), field + (int) Math.round(2 * s), e), label, e);
      } else if (name.equals("input") && type.equals("image") || name.equals("img")) {
        image(e);
      } else if (name.equals("input") || name.equals("textarea")) {
        String value = name.equals("textarea") ? e.getTextContent() : e.getAttribute("value");
        if (type.equals("password")) value = value.replaceAll(".", "*");
        control(add(FIELD, (int) Math.round(150 * s), field, e), value.replaceAll("\\s+", " "), e);
      } else if (name.equals("select")) {
        String chosen = null;
        int widest = 0;
        org.w3c.dom.NodeList options = e.getElementsByTagName("option");
        for (int i = 0; i < options.getLength(); i++) {
          String t = options.item(i).getTextContent().trim().replaceAll("\\s+", " ");
          widest = Math.max(widest, measure(plain, measure, t));
          if (chosen == null || ((Element) options.item(i)).hasAttribute("selected")) chosen = t;
        }
        control(add(SELECT, widest + (int) Math.round(28 * s), field, e), chosen == null ? "" : chosen, e);
      } else {
        return false;
      }
      x += gap;
      return true;
    }

    void control(Box box, String label, Element e) {
      box.text = label;
      box.state = e.hasAttribute("disabled") ? 0x80 : 0;
    }

    /** An image, when images are loaded: its size from the attributes, else from the picture. */
    void image(Element e) {
      if (!b.loadImages) return;
      BufferedImage picture = EngineNavigation.image(b, e.getAttribute("src").trim());
      // A percentage width or height does not parse, so the picture's own size is used instead;
      // HTML would size it against the containing block.
      int w = number(e.getAttribute("width"), picture == null ? 0 : picture.getWidth());
      int h = number(e.getAttribute("height"), picture == null ? 0 : picture.getHeight());
      if (w <= 0 || h <= 0) return;
      add(IMAGE, (int) Math.round(w * s), (int) Math.round(h * s), e).picture = picture;
    }

    Box add(int kind, int w, int h, Element e) {
      Box box = new Box();
      box.kind = kind;
      box.x = x;
      box.w = w;
      box.h = h;
      box.element = e;
      box.link = link;
      box.title = e.hasAttribute("title") ? e.getAttribute("title") : title;
      if (link != null) {
        box.href = EngineNavigation.resolve(b.url, link.getAttribute("href").trim());
        box.target = link.getAttribute("target");
      }
      line.add(box);
      x += w;
      return box;
    }

    /** Ends the current line: its height is the fixed line height, or the tallest control in it. */
    void newLine() {
      if (line.isEmpty()) return;
      int height = l.lineHeight;
      for (Box box : line) if (box.kind != TEXT_BOX) height = Math.max(height, box.h + 2 * gap);
      double ascent = plain.getMetrics().maxAscent, descent = plain.getMetrics().maxDescent;
      for (Box box : line) {
        box.y = top + (height - box.h) / 2;
        box.baseline = (int) Math.round(top + (height - ascent - descent) / 2 + ascent);
        l.width = Math.max(l.width, box.x + box.w + margin);
        l.boxes.add(box);
      }
      top += height;
      line.clear();
      x = margin;
    }
  }

  private static int number(String s, int otherwise) {
    try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return otherwise; }
  }

  /** An attribute that holds a URL, resolved against the document's URL where it parses. */
  static String absolute(Element e, String attribute) {
    return EngineNavigation.resolve(e.getOwnerDocument().getDocumentURI(), e.getAttribute(attribute).trim());
  }

  // ---------------------------------------------------------------- painting

  /** startSwingWindowPaint(Now): draws the clip of a browser's window into its DrawTarget before returning. */
  static void paint(SwingWindowPointer w, int x, int y, int width, int height, Graphics g) {
    EngineBrowser b = EngineBrowser.find(w);
    SwingWindow window = b == null ? null : window(b, w);
    if (window == null) return;
    DrawTarget t = dispatcher.getDrawTarget(window, g);
    if (window != b.view.content) {
      fill(t, BACKGROUND, x, y, width, height);
      return;
    }
    paint(b, t, new Rectangle(x, y, width, height), b.scrollX, b.scrollY, window.getWidth(), window.getHeight(), b.scrollBars);
  }

  private static final com.melralix.server.util.thread.TaskDispatcher gate = new com.melralix.server.util.thread.TaskDispatcher("paint gate");

  /**
   * startSwingWindowPaint: paints, then passes the EDT through EventDispatchGate (enter, and leave once the EDT waits
   * in it) as the native side's paint did. The pass runs the Swing work queued meanwhile and drops the lock target
   * that SwingPaintTask set; left set, a later waiting prompt (runOnEventThread) would wait on it for ever.
   */
  static void paint(SwingWindowPointer w, int x, int y, int width, int height, Graphics g, Object lockTarget) {
    paint(w, x, y, width, height, g);
    if (lockTarget == null || !SwingUtilities.isEventDispatchThread()) return;
    gate.execute(() -> {
      synchronized (lockTarget) {
        try { lockTarget.wait(1000); } catch (InterruptedException e) { /* leave now */ }
      }
      EventDispatchGate.leave(false);
    });
    EventDispatchGate.enter(lockTarget, false);
  }

  /** The window a pointer stands for: the browser's content or top window. */
  static SwingWindow window(EngineBrowser b, Addressable w) {
    SwingWindowPointer c = b.view.contentPointer;
    if (c != null && c.getAddress() == w.getAddress()) return b.view.content;
    return b.window;
  }

  /** Draws the page, scrolled by (sx, sy), into t: background, the boxes in the clip, then the scroll bars. */
  static void paint(EngineBrowser b, DrawTarget t, Rectangle clip, int sx, int sy, int viewWidth, int viewHeight, boolean bars) {
    paint(b, layout(b), t, clip, sx, sy, viewWidth, viewHeight, bars);
  }

  /** As above, with a given layout of the page (print's). */
  static void paint(EngineBrowser b, Layout l, DrawTarget t, Rectangle clip, int sx, int sy, int viewWidth, int viewHeight, boolean bars) {
    fill(t, BACKGROUND, clip.x, clip.y, clip.width, clip.height);
    for (Box box : l.boxes)
      if (clip.intersects(box.x - sx, box.y - sy, box.w, box.h)) {
        for (int[] m : EngineFind.marks(b, box.node, box.text)) mark(t, l, box, m, box.x - sx, box.y - sy);
        draw(t, l, box, box.x - sx, box.y - sy, box.baseline - sy);
      }
    if (!bars) return;
    int size = new ScrollbarWidth().getPreferredWidth();
    boolean vertical = l.height > viewHeight, horizontal = l.width > viewWidth;
    ScrollbarTheme theme = new ScrollbarTheme(new ScrollbarWidth());
    if (vertical)
      t.draw(theme.createDrawable(new PaintContext('W', viewWidth - size, 0, size, viewHeight - (horizontal ? size : 0),
          new ButtonState(0), new ScrollbarDrawInfo(sy, 0, l.height - viewHeight, viewHeight))));
    if (horizontal)
      t.draw(theme.createDrawable(new PaintContext('V', 0, viewHeight - size, viewWidth - (vertical ? size : 0), size,
          new ButtonState(0), new ScrollbarDrawInfo(sx, 0, l.width - viewWidth, viewWidth))));
  }

  /** A find match or the selection over part of a text box: its characters [m[0], m[1]) in the colour m[2] (AARRGGBB). */
  private static void mark(DrawTarget t, Layout l, Box box, int[] m, int x, int y) {
    SwingGfxFont f = box.bold ? l.bold : l.plain;
    int from = measure(f, t, box.text.substring(0, m[0]));
    fill(t, new Color(m[2], true), x + from, y, measure(f, t, box.text.substring(0, m[1])) - from, box.h);
  }

  private static void draw(DrawTarget t, Layout l, Box box, int x, int y, int baseline) {
    SwingGfxFont f = box.bold ? l.bold : l.plain;
    switch (box.kind) {
      case TEXT_BOX:
        t.draw(new DrawColor(box.link != null ? LINK : TEXT));
        double w = text(t, f, box.text, x, baseline);
        if (box.link != null) fill(t, LINK, x, baseline + Math.max(1, l.fontPx / 10), (int) Math.ceil(w), Math.max(1, l.fontPx / 16));
        break;
      case IMAGE:
        if (box.picture == null) break;
        if (box.image == null) box.image = concrete(box.picture, box.w, box.h);
        fill(t, box.image, x, y, box.w, box.h);
        break;
      default:
        WidgetTheme theme = theme(box.kind);
        if (theme != null) {
          t.draw(theme.createDrawable(new PaintContext(box.kind, x, y, box.w, box.h, new ButtonState(box.state), null)));
        } else {
          fill(t, Color.gray, x, y, box.w, box.h);
          fill(t, new Color(0xE8E8E8), x + 1, y + 1, box.w - 2, box.h - 2);
          if ((box.state & 0x20) != 0) fill(t, TEXT, x + 3, y + 3, box.w - 6, box.h - 6);
          if (box.kind == SELECT)
            t.draw(new ComboBoxTheme().createDrawable(new PaintContext(SELECT, x + box.w - box.h, y, box.h, box.h, new ButtonState(box.state), null)));
        }
        if (box.text == null || box.text.isEmpty()) break;
        t.draw(new DrawColor((box.state & 0x80) != 0 ? Color.gray : TEXT));
        int pad = (int) Math.round(4 * l.zoom);
        text(t, f, box.text, box.kind == BUTTON ? x + (box.w - measure(f, t, box.text)) / 2.0 : x + pad, baseline);
    }
  }

  /** Draws a text at a baseline, run by run (each in its font); answers its width. */
  private static double text(DrawTarget t, SwingGfxFont f, String s, double x, double baseline) {
    double w = 0;
    for (Map.Entry<SwingGfxFont, String> r : runs(f, s)) w += run(t, r.getKey(), r.getValue(), x + w, baseline);
    return w;
  }

  /**
   * Draws a run of one font at a baseline with the glyph run from the dispatcher's layoutRun. The dispatcher's drawText
   * stops in GlyphVectorFactory's initialiser (a hidden class name); this is the same DrawText with the glyph
   * vector that factory falls back to (Font.createGlyphVector), positioned by GlyphLayout as drawText does.
   */
  private static double run(DrawTarget t, SwingGfxFont f, String s, double x, double baseline) {
    TextRun run = dispatcher.layoutRun(f, t, s.toCharArray(), false, UNITS);
    GlyphVector v = f.getFont().createGlyphVector(t.getFontRenderContext(), run.getGlyphIds());
    double w = new GlyphLayout(run.getAdvances(), null, null, false, UNITS)
        .layoutGlyphs((i, gx) -> v.setGlyphPosition(i, new Point2D.Double(gx, 0)));
    t.draw(new DrawText(s, new MeasuredGlyphs(v, w), new AffineTransform(), x, baseline));
    return w;
  }

  /**
   * Fills a rectangle with a colour. Path fills (DrawPathFill, DrawPathOutline) stop on a hidden class name when
   * they copy their path (ProxyFactory's initialiser), so rectangles are drawn as DrawTexturedRect of a one-pixel image.
   */
  private static void fill(DrawTarget t, Color c, double x, double y, double w, double h) {
    fill(t, colours.computeIfAbsent(c.getRGB(), rgb -> concrete(new Color(rgb, true), 1, 1)), x, y, w, h);
  }

  private static final Map<Integer, ConcreteImage> colours = new java.util.concurrent.ConcurrentHashMap<>();

  /** Fills a rectangle with an image (the image's top left corner at x, y). */
  private static void fill(DrawTarget t, ConcreteImage image, double x, double y, double w, double h) {
    t.draw(new DrawTexturedRect(image, AffineTransform.getTranslateInstance(x, y), new Rectangle2D.Double(x, y, w, h), null, null));
  }

  private static synchronized WidgetTheme theme(int kind) {
    if (themes == null) {
      themes = new PainterRegistry();
      register(BUTTON, ButtonTheme::new);
      register(CHECKBOX, CheckBoxTheme::new);
      register(RADIO, RadioButtonPainter::new);
      register(FIELD, TextFieldPainter::new);
      register(SELECT, ComboBoxPainter::new);
    }
    return themes.get(kind);
  }

  /** Registers a theme painter; one that cannot be made (a hidden literal stops its class) stays unregistered. */
  private static void register(int kind, Supplier<WidgetTheme> theme) {
    try { themes.register(kind, theme.get()); } catch (LinkageError e) { /* drawn plainly */ }
  }

  /** A picture (or a colour) in the engine's image form (pre-multiplied ARGB ints in native order), scaled to w x h. */
  private static ConcreteImage concrete(Object picture, int w, int h) {
    BufferedImage pre = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);
    Graphics2D g = pre.createGraphics();
    if (picture instanceof Color) {
      g.setColor((Color) picture);
      g.fillRect(0, 0, w, h);
    } else {
      g.drawImage((BufferedImage) picture, 0, 0, w, h, null);
    }
    g.dispose();
    int[] pixels = ((DataBufferInt) pre.getRaster().getDataBuffer()).getData();
    ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4).order(ByteOrder.nativeOrder());
    buffer.asIntBuffer().put(pixels);
    return new ImageWrapper(w, h, w * 4).refresh(buffer, true);
  }

  // ---------------------------------------------------------------- windows, scrolling, image, extent

  /** Called on the engine thread when a new page is in b: lays it out, scrolls to the top, repaints the top window. */
  static void pageLoaded(EngineBrowser b) {
    b.scrollX = 0;
    b.scrollY = 0;
    layout(b);
    repaint(b);
  }

  /** Repaints the browser's top window (and so its content window) on the EDT; makes the content window first. */
  static void repaint(EngineBrowser b) {
    SwingUtilities.invokeLater(() -> {
      SwingWindow top = b.window;
      if (top == null || content(b) == null) return;
      top.repaintRegion(new Rectangle(0, 0, top.getWidth(), top.getHeight()), false);
    });
  }

  /** On the EDT: the content window of a browser, made and attached to its top window the first time. */
  private static SwingWindow content(EngineBrowser b) {
    SwingWindow top = b.window;
    if (b.view.content != null || top == null) return b.view.content;
    SwingWindowPointer p = new SwingWindowPointer(EngineBrowser.handle(b));
    SwingWindow c = new SwingWindow(p);
    c.attach(b.canvas, new Rectangle(0, 0, top.getWidth(), top.getHeight()), 0, top);
    c.setShown(true);
    top.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) { c.updateBounds(0, 0, top.getWidth(), top.getHeight(), true); }
    });
    b.view.contentPointer = p;
    b.view.content = c;
    return c;
  }

  /** The size of the view: the browser's size, or its content window's when it has none. */
  static int[] viewSize(EngineBrowser b) {
    SwingWindow c = b.view.content;
    int w = b.width > 0 || c == null ? b.width : c.getWidth(), h = b.height > 0 || c == null ? b.height : c.getHeight();
    return new int[] {w, h};
  }

  /** Scrolls to (x, y), kept inside the page, and repaints. */
  static void scrollTo(EngineBrowser b, int x, int y) {
    Layout l = layout(b);
    int[] view = viewSize(b);
    b.scrollX = Math.max(0, Math.min(x, l.width - view[0]));
    b.scrollY = Math.max(0, Math.min(y, l.height - view[1]));
    repaint(b);
    EngineDom.scrolled(b);
  }

  /** {totalWidth, totalHeight, currentWidth, currentHeight, xPos, yPos}: the page's extent, at least the view. */
  static int[] scrollbarInfo(EngineBrowser b) {
    Layout l = layout(b);
    int[] view = viewSize(b);
    return new int[] {Math.max(l.width, view[0]), Math.max(l.height, view[1]), view[0], view[1], b.scrollX, b.scrollY};
  }

  /** The page drawn into an image: the whole page, or the view as scrolled (with its scroll bars if asked). */
  static BufferedImage image(EngineBrowser b, boolean fullPage, boolean scrollBars) {
    Layout l = layout(b);
    int[] view = viewSize(b);
    int w = Math.max(1, fullPage ? Math.max(l.width, view[0]) : view[0]);
    int h = Math.max(1, fullPage ? Math.max(l.height, view[1]) : view[1]);
    return image(w, h, false, t -> paint(b, t, new Rectangle(0, 0, w, h), fullPage ? 0 : b.scrollX, fullPage ? 0 : b.scrollY,
        w, h, scrollBars && !fullPage && b.scrollBars));
  }

  /** A white image of w x h with what draw puts into a draw target (fractional font metrics: as print measures). */
  static BufferedImage image(int w, int h, boolean fractional, java.util.function.Consumer<DrawTarget> draw) {
    DefaultDrawTarget t = new DefaultDrawTarget(new FontRenderContext(null, true, fractional), RenderMode.of(0), w, h);
    draw.accept(t);
    t.flush();
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, w, h);
    GraphicsPainter painter = new GraphicsPainter(new GraphicsStack(g), new BooleanFlag(true), ReflectivePaintFactory.instance());
    t.paint(painter);
    painter.flush();
    g.dispose();
    return image;
  }
}
