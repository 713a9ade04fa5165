/*
 * Exposes a flat set of instance methods that forward to drawing, printing, font, focus, applet
 * and pointer objects, each making one call with little logic of its own. Path methods add
 * segments to a SwingPathObject and query its bounds and hit tests, while draw methods wrap their
 * values in draw commands and pass them to a DrawTarget. Print methods drive a SwingPrintBundle
 * through configure, pages and print, and skip a null bundle. The newXxxPointer and addressOf
 * pairs wrap a raw long address in a typed pointer and read it back. The instance holds no fields.
 */
package com.melralix.server;

import com.melralix.server.applet2.AppletPluginInstance;
import com.melralix.server.applet2.AppletPluginPort;
import com.melralix.server.draw.DrawTarget;
import com.melralix.server.draw.geometry.Vector2;
import com.melralix.server.draw.paint.ColorStops;
import com.melralix.server.draw.paint.LinearGradientSpec;
import com.melralix.server.draw.paint.Mode;
import com.melralix.server.draw.paint.RadialGradientSpec;
import com.melralix.server.image.ConcreteImage;
import com.melralix.server.pointer.ChannelPointer;
import com.melralix.server.pointer.CocoaViewPointer;
import com.melralix.server.pointer.DocumentPointer;
import com.melralix.server.pointer.HistoryPointer;
import com.melralix.server.pointer.MozillaPointer;
import com.melralix.server.pointer.NodeListPointer;
import com.melralix.server.pointer.NodePointer;
import com.melralix.server.pointer.PluginPortPointer;
import com.melralix.server.pointer.RangePointer;
import com.melralix.server.pointer.SupportsPointer;
import com.melralix.server.pointer.SwingWindowPointer;
import com.melralix.server.pointer.TransferablePointer;
import com.melralix.server.pointer.managed.DefaultSupportsPointerManager;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.pointer.managed.SupportsPointerManager;
import com.melralix.server.print.SwingPrintBundle;
import com.melralix.server.swing.SwingGfxFont;
import com.melralix.server.swing.SwingSupport;
import com.melralix.server.swing.SwingWindow;
import com.melralix.server.swing.drawtypes.DrawGeometry;
import com.melralix.server.swing.drawtypes.DrawImage;
import com.melralix.server.swing.drawtypes.DrawShape;
import com.melralix.server.swing.drawtypes.DrawText;
import com.melralix.server.swing.drawtypes.path.SwingPathObject;
import com.melralix.server.swing.font.GlyphLayout;
import com.melralix.server.swing.font.MeasuredGlyphs;
import com.melralix.server.swing.font.TextRun;

import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class NativeMozillaCallbacksDispatcher {

  public byte[] getFactoryBytes() {
    return BrowserFactory.readGtkWrapperBytes();
  }

  /**
   * Unlike quadTo and addPoints, this method has no null check, so sp must be non-null.
   */
  public void curveTo(SwingPathObject sp, double cx1, double cy1, double cx2,
      double cy2, double x2, double y2) {
    sp.curveTo2(cx1, cy1, cx2, cy2, x2, y2);
  }

  public void quadTo(SwingPathObject sp, double cx, double cy, double x,
      double y) {
    if (sp != null) {
      sp.quadTo2(cx, cy, x, y);
    }
  }

  /**
   * xs and ys are handed to addPolyline together; a null path is skipped.
   */
  public void addPoints(SwingPathObject sp, double[] xs, double[] ys) {
    if (sp != null) {
      sp.addPolyline(xs, ys);
    }
  }

  /**
   * Wraps the result of image.getImage() and the point (x, y) in a DrawImage command.
   */
  public void drawImage(DrawTarget bcanvas, ConcreteImage image, double x,
      double y) {
    bcanvas.draw(new DrawImage(image.getImage(), new Vector2(x, y)));
  }

  /**
   * The six m values follow the constructor order of java.awt.geom.AffineTransform (m00, m10, m01,
   * m11, m02, m12); for example 1, 0, 0, 1, 5, 10 is a translation by (5, 10). stops is wrapped in
   * ColorStops and mode is mapped through Mode.of.
   */
  public void drawLinearGradient(DrawTarget bcanvas, double x1, double y1,
      double x2, double y2, double[] stops, int mode, double m00, double m10,
      double m01, double m11, double m02, double m12) {
    AffineTransform at = new AffineTransform(m00, m10, m01, m11, m02, m12);
    bcanvas.draw(new DrawShape(new LinearGradientSpec(new Point2D.Double(x1,
        y1), new Point2D.Double(x2, y2), new ColorStops(stops), Mode.of(mode),
        at)));
  }

  /**
   * Uses the same matrix layout as drawLinearGradient; the spec takes the point (cx0, cy0) with
   * radius cr0, then the point (fx, fy) with radius fr, in that order.
   */
  public void drawRadialGradient(DrawTarget bcanvas, double cx0, double cy0,
      double cr0, double fx, double fy, double fr, double[] stops, int mode,
      double m00, double m10, double m01, double m11, double m02, double m12) {
    AffineTransform at = new AffineTransform(m00, m10, m01, m11, m02, m12);
    bcanvas.draw(new DrawGeometry(new RadialGradientSpec(new Point2D.Double(
        cx0, cy0), cr0, new Point2D.Double(fx, fy), fr, new ColorStops(stops),
        Mode.of(mode), at)));
  }

  /**
   * getBounds and getStrokedBounds return the path's array as it is; the stroked forms here and
   * containsStroked also take the stroke width.
   */
  public double[] getBounds(SwingPathObject sp) {
    return sp.getBounds();
  }

  public double[] getStrokedBounds(SwingPathObject sp, double width) {
    return sp.getStrokedBounds(width);
  }

  public boolean contains(SwingPathObject sp, double x, double y) {
    return sp.contains2(x, y);
  }

  public boolean containsStroked(SwingPathObject sp, double x, double y,
      double width) {
    return sp.containsStroked(x, y, width);
  }

  /**
   * A null window yields a null target rather than an exception.
   */
  public DrawTarget getDrawTarget(SwingWindow w, Graphics g) {
    return w != null ? w.getDrawTarget(g) : null;
  }

  /**
   * This method has no null check, so w must be non-null.
   */
  public AppletPluginPort getAppletPort(SwingWindow w) {
    return w.getAppletPort();
  }

  /**
   * configurePrint, print, startPage and endPage each do nothing when the bundle is null, and the
   * two getters below return null for it.
   */
  public void configurePrint(SwingPrintBundle spb, String id, int width,
      int height) {
    if (spb != null) {
      spb.configure(id, width, height);
    }
  }

  public void print(SwingPrintBundle spb) {
    if (spb != null) {
      spb.print();
    }
  }

  public void startPage(SwingPrintBundle spb) {
    if (spb != null) {
      spb.startPage();
    }
  }

  public void endPage(SwingPrintBundle spb) {
    if (spb != null) {
      spb.endPage();
    }
  }

  public DrawTarget getPrintDrawTarget(SwingPrintBundle spb) {
    return spb != null ? spb.getDrawTarget() : null;
  }

  public double[] getPrintMargins(SwingPrintBundle spb) {
    return spb != null ? spb.getMargins() : null;
  }

  /**
   * applyFlags, isFlagSet and isSwingEnabled forward to static methods of SwingSupport, and no
   * state is held here.
   */
  public void applyFlags(int i, int[] is) {
    SwingSupport.applyFlags(i, is);
  }

  public boolean isFlagSet(int flag) {
    return SwingSupport.isFlagSet(flag);
  }

  public boolean isSwingEnabled() {
    return SwingSupport.isSwingEnabled();
  }

  public int getFontMinX(SwingGfxFont font) {
    return font.getMinX();
  }

  /**
   * The run is laid out against the FontRenderContext of bcanvas, so bcanvas must be non-null.
   */
  public TextRun layoutRun(SwingGfxFont font, DrawTarget bcanvas,
      char[] runChars, boolean rtl, double size) {
    return font.layoutRun(bcanvas.getFontRenderContext(), runChars, rtl, size);
  }

  /**
   * Builds a GlyphLayout from the per-glyph advance, ascent and descent arrays, lays out codes
   * against the target's FontRenderContext, draws one DrawText at (rawX, rawY) under the given
   * matrix, and returns the width of that layout.
   */
  public double drawText(DrawTarget bcanvas, SwingGfxFont font, double rawX,
      double rawY, double m00, double m10, double m01, double m11, double m02,
      double m12, String family, int[] codes, int[] xadvanced, int[] ascents,
      int[] descents, boolean rtl, double textSize) {

    AffineTransform parsedCT = new AffineTransform(m00, m10, m01, m11, m02,
        m12);
    GlyphLayout glyphLayout = new GlyphLayout(xadvanced, ascents, descents, rtl,
        textSize);
    MeasuredGlyphs calculateLayout = font.layoutGlyphs(
        bcanvas.getFontRenderContext(), codes, glyphLayout);
    bcanvas.draw(new DrawText(family, calculateLayout, parsedCT, rawX, rawY));
    return calculateLayout.getWidth();
  }

  /**
   * Runs the runnable on the calling thread before returning; null is ignored.
   */
  public void runIfPresent(Runnable runnable) {
    if (runnable != null) {
      runnable.run();
    }
  }

  public boolean supportsStyle(String family, boolean bold, boolean italic,
      int langId) {
    return SwingGfxFont.supportsStyle(family, bold, italic, langId);
  }

  /**
   * Clears the global focus owner held by the current KeyboardFocusManager.
   */
  public void clearFocusOwner() {
    KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .clearGlobalFocusOwner();
  }

  /**
   * All eight arguments pass to AppletPluginInstance.create unchanged and in order.
   */
  public AppletPluginInstance createAppletInstance(ManagedSupportsPointer sp,
      byte[] mimetype, int port, byte[][] argnArr, byte[][] argvArr,
      byte[] codeBase, String pluginData, String pluginDataLength) {
    return AppletPluginInstance.create(sp, mimetype, port, argnArr, argvArr,
        codeBase, pluginData, pluginDataLength);
  }

  public void disposeInstance(AppletPluginInstance api) {
    api.dispose();
  }

  /**
   * The nine values after the port object are passed to startInstance in the order received.
   */
  public void startInstance(AppletPluginInstance api, AppletPluginPort on,
      int port, int minWidth, long minHeight, long x, int y, int height,
      int displayName, int maxWidth) {
    api.startInstance(on, port, minWidth, minHeight, x, y, height, displayName,
        maxWidth);
  }

  /**
   * Returns the shared DefaultSupportsPointerManager; managePointer then has a given manager wrap
   * a SupportsPointer.
   */
  public SupportsPointerManager getPointerManager() {
    return DefaultSupportsPointerManager.getInstance();
  }

  public ManagedSupportsPointer managePointer(SupportsPointerManager spm,
      SupportsPointer sp) {
    return spm.manage(sp);
  }

  /**
   * Each addressOf overload is chosen at compile time from the argument's declared type and reads
   * the address back through getAddress.
   */
  public long addressOf(ManagedSupportsPointer msp) {
    return msp.getAddress();
  }

  /**
   * Each newXxxPointer method creates a new pointer object of its type around the raw address on
   * every call.
   */
  public MozillaPointer newMozillaPointer(long l) {
    return new MozillaPointer(l);
  }

  public long addressOf(MozillaPointer msp) {
    return msp.getAddress();
  }

  public DocumentPointer newDocumentPointer(long l) {
    return new DocumentPointer(l);
  }

  public long addressOf(DocumentPointer msp) {
    return msp.getAddress();
  }

  public ChannelPointer newChannelPointer(long l) {
    return new ChannelPointer(l);
  }

  public long addressOf(ChannelPointer msp) {
    return msp.getAddress();
  }

  public CocoaViewPointer newCocoaViewPointer(long l) {
    return new CocoaViewPointer(l);
  }

  public long addressOf(CocoaViewPointer msp) {
    return msp.getAddress();
  }

  public NodeListPointer newNodeListPointer(long l) {
    return new NodeListPointer(l);
  }

  public long addressOf(NodeListPointer msp) {
    return msp.getAddress();
  }

  public NodePointer newNodePointer(long l) {
    return new NodePointer(l);
  }

  public long addressOf(NodePointer msp) {
    return msp.getAddress();
  }

  public RangePointer newRangePointer(long l) {
    return new RangePointer(l);
  }

  public long addressOf(RangePointer msp) {
    return msp.getAddress();
  }

  public SwingWindowPointer newSwingWindowPointer(long l) {
    return new SwingWindowPointer(l);
  }

  public long addressOf(SwingWindowPointer msp) {
    return msp.getAddress();
  }

  public PluginPortPointer newPluginPortPointer(long l) {
    return new PluginPortPointer(l);
  }

  public long addressOf(PluginPortPointer msp) {
    return msp.getAddress();
  }

  public HistoryPointer newHistoryPointer(long l) {
    return new HistoryPointer(l);
  }

  public long addressOf(HistoryPointer msp) {
    return msp.getAddress();
  }

  public TransferablePointer newTransferablePointer(long l) {
    return new TransferablePointer(l);
  }

  public long addressOf(TransferablePointer msp) {
    return msp.getAddress();
  }

  public SupportsPointer newSupportsPointer(long l) {
    return new SupportsPointer(l);
  }

  public long addressOf(SupportsPointer sp) {
    return sp.getAddress();
  }
}
