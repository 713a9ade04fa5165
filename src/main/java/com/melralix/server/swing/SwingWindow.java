/*
 * Hosts one browser-side window inside a MozillaBrowserCanvas as a null-layout Swing panel. The
 * panel is placed directly in the canvas, nested in a parent SwingWindow, or put in its own
 * unfocusable JWindow popup. Mouse, key and focus input is wrapped in dispatch tasks and submitted
 * to the canvas, while cursor changes are posted to the event dispatch thread. Each paint runs a
 * SwingPaintTask; while the painting flag is set, addDrawCommand collects DrawCommands into
 * pendingDraws, which are then replayed together with deferredDraws through a freshly built
 * Painter. Once a native component is attached, it follows the visible part of the panel, and
 * bounds changes are reported back to the canvas. A static registry gathers plugin ports so
 * runPluginPorts can handle them as one batch.
 */
package com.melralix.server.swing;

import com.melralix.server.BrowserFactory;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet2.AppletPluginPort;
import com.melralix.server.ShutdownPluginsTask;
import com.melralix.server.SwingPaintTask;
import com.melralix.server.draw.BooleanFlag;
import com.melralix.server.draw.DrawTarget;
import com.melralix.server.draw.Painter;
import com.melralix.server.draw.geometry.Size;
import com.melralix.server.draw.state.GraphicsStack;
import com.melralix.server.draw.paint.PaintSource;
import com.melralix.server.draw.paint.ReflectivePaintFactory;
import com.melralix.server.draw.buffer.BackBufferFactory;
import com.melralix.server.draw.buffer.Surface;
import com.melralix.server.draw.buffer.SurfaceCreator;
import com.melralix.server.draw.buffer.SurfaceStack;
import com.melralix.server.BoundsUpdateTask;
import com.melralix.server.DispatchFocusEventTask;
import com.melralix.server.DispatchKeyEventTask;
import com.melralix.server.DispatchMouseEventTask;
import com.melralix.server.MouseClickTask;
import com.melralix.server.SwingWindowPluginTask;
import com.melralix.server.ReflectiveFieldCache;
import com.melralix.server.BrowserHost;
import com.melralix.server.pointer.PluginPortPointer;
import com.melralix.server.pointer.SwingWindowPointer;
import com.melralix.server.swing.drawtypes.DrawCommand;
import com.melralix.server.swing.drawtypes.TextAntialiasHints;
import com.melralix.server.util.ExceptionSwallower;
import com.melralix.server.util.GraphicsUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class SwingWindow extends JPanel implements MouseListener, MouseMotionListener, KeyListener, HierarchyBoundsListener, FocusListener {
   static final int MODE_NONE = 0;
   /**
    * Handle carried by every task this window submits; detach replaces it with
    * SwingWindowPointer.NULL so later tasks carry the null handle.
    */
   private SwingWindowPointer pointer;
   /**
    * Container this panel was added to, either the canvas or a parent SwingWindow; in popup mode
    * it is the canvas whose screen position the popup follows.
    */
   private Container parentContainer;
   private MozillaBrowserCanvas browserCanvas;
   /**
    * Set only by attach in mode 2; repaint, setShown, updateBounds and detach all branch on
    * whether it is non-null.
    */
   private JWindow popupWindow;
   /**
    * Popup position relative to the parent container on screen, recorded by updateBounds and
    * reapplied by ancestorMoved.
    */
   private int offsetX;
   private int offsetY;
   /**
    * Created once in the constructor; it may be null when the reflective load fails.
    */
   private final Component nativeComponent;
   /**
    * Set by attachNativeComponent and never cleared here; it switches getGraphics, paint and the
    * add/remove notifications over to the native component.
    */
   private boolean nativeAttached;
   /**
    * Set when the window registers itself with the canvas; paint then fills white and draws only
    * child components instead of running the paint task.
    */
   private boolean showBlank;
   private AppletPluginPort appletPort;
   /**
    * Shared by every instance and handed to every SwingPaintTask.
    */
   private static final Object lock = new Object();
   /**
    * Filled only while painting is true and emptied before and after each replay, so commands
    * never survive past one paint pass.
    */
   private final Vector pendingDraws;
   /**
    * Kept across paint passes until clearDeferredDraws, and replayed after pendingDraws on every
    * paint.
    */
   private final Vector deferredDraws;
   private boolean painting;
   /**
    * Mouse type codes handed to DispatchMouseEventTask; the key codes below reuse the values 10 to
    * 30, so the two sets are told apart only by the task that carries them.
    */
   public static final int MOUSE_PRESSED = 10;
   public static final int MOUSE_RELEASED = 20;
   public static final int MOUSE_CLICKED = 30;
   public static final int MOUSE_DRAGGED = 40;
   public static final int MOUSE_MOVED = 50;
   public static final int MOUSE_ENTERED = 60;
   public static final int MOUSE_EXITED = 70;
   public static final int KEY_PRESSED = 10;
   public static final int KEY_RELEASED = 20;
   public static final int KEY_TYPED = 30;
   private static WindowRegistry pluginRegistry = new WindowRegistry();
   /**
    * Checked throughout: when it is nonzero, the loops below stop after their first pass and
    * several early returns are skipped, so execution falls through to later branches.
    */
   public static int interruptFlag;

   /**
    * Walks up the parent chain until it reaches a Window and returns that; it returns null when no
    * ancestor is a Window.
    */
   private static Window findWindow(Component component) {
      Component c = component;

      while(!(c instanceof Window) && c != null) {
         c = c.getParent();
         if (interruptFlag != 0) {
            break;
         }
      }

      return (Window)c;
   }

   public MozillaBrowserCanvas getBrowserCanvas() {
      return this.browserCanvas;
   }

   /**
    * The null layout means children are placed only through setBounds; disabling focus traversal
    * keys lets Tab reach keyPressed instead of moving focus.
    */
   public SwingWindow(SwingWindowPointer pointer) {
      super((LayoutManager)null);
      this.offsetX = 0;
      this.offsetY = 0;
      this.pendingDraws = new Vector();
      this.deferredDraws = new Vector();
      this.setFocusTraversalKeysEnabled(false);
      this.pointer = pointer;
      this.browserCanvas = null;
      this.parentContainer = null;
      this.setBackground(Color.white);
      this.painting = false;
      this.showBlank = false;
      this.registerListeners();
      // Created after registerListeners; the reflective path also registers this panel as a mouse
      // listener on the new component.
      this.nativeComponent = this.createNativeComponent();
      this.nativeAttached = false;
   }

   /**
    * Loads a class by name from the system class loader and builds it with its no-argument
    * constructor; any Exception or NoClassDefFoundError goes to the swallower and null is
    * returned.
    */
   private Component createReflectedComponent() {
      String className = xorString("");
      Component component = null;
      ClassLoader classLoader = ClassLoader.getSystemClassLoader();

      try {
         Class componentClass = classLoader.loadClass(className);
         component = (Component)componentClass.newInstance();
         component.addMouseListener(this);
      } catch (Exception e) {
         ExceptionSwallower.swallow(e);
      } catch (NoClassDefFoundError e) {
         ExceptionSwallower.swallow(e);
      }

      return component;
   }

   /**
    * The canvas result code picks the kind of native component: code 2 uses the reflectively
    * loaded class, every other code uses a WindowPanel.
    */
   private Component createNativeComponent() {
      if (BrowserFactory.getResultCode() == 2) {
         return this.createReflectedComponent();
      } else {
         return new WindowPanel(this);
      }
   }

   private SwingWindowPointer getPointer() {
      return this.pointer;
   }

   private void registerListeners() {
      this.addMouseListener(this);
      this.addMouseMotionListener(this);
      this.addKeyListener(this);
      this.addFocusListener(this);
      this.addMouseWheelListener(new WheelForwardListener());
      this.setFocusable(true);
   }

   /**
    * Tells the browser side whether the native component is leaving (true) or rejoining (false)
    * the component hierarchy.
    */
   private void sendHierarchyChange(boolean removing) {
      (new SwingWindowPluginTask(this.browserCanvas, this.getPointer(), removing, this.nativeComponent)).execute();
   }

   /**
    * Runs before super.removeNotify releases the peer, while addNotify reports only after super
    * has created it.
    */
   public void removeNotify() {
      if (this.nativeAttached) {
         this.sendHierarchyChange(true);
      }

      super.removeNotify();
   }

   public void addNotify() {
      super.addNotify();
      if (this.nativeAttached) {
         this.sendHierarchyChange(false);
      }

   }

   /**
    * Always returns 0. The canvas is the default parent; mode 2 instead wraps the panel in a popup
    * owned by the canvas's nearest Window and listens for canvas moves. With a parent window, the
    * panel nests inside it without registering with the canvas; otherwise it registers and turns
    * on showBlank.
    */
   public int attach(MozillaBrowserCanvas canvas, Rectangle bounds, int mode, SwingWindow parentWindow) {
      // Snapshot taken once, so every branch below sees the same value.
      int flag = interruptFlag;
      this.browserCanvas = canvas;
      this.parentContainer = canvas;
      if (mode == 2) {
         this.popupWindow = new JWindow(findWindow(this.browserCanvas));
         this.popupWindow.setFocusableWindowState(false);
         this.parentContainer.addHierarchyBoundsListener(this);
         this.popupWindow.setBounds(bounds);
         this.popupWindow.getContentPane().setLayout(new BorderLayout());
         this.popupWindow.getContentPane().add(xorString(""), this);
         // In popup mode the panel lives only in the popup's content pane and is not added to
         // parentContainer.
         if (flag == 0) {
            return 0;
         }
      }

      if (parentWindow != null) {
         this.parentContainer = parentWindow;
         if (flag != 0) {
            canvas.registerWindow(this);
            this.showBlank = true;
         }
      } else {
         canvas.registerWindow(this);
         this.showBlank = true;
      }

      this.parentContainer.add(this);
      this.setBounds(bounds);
      return 0;
   }

   /**
    * Always returns 0. The pointer is cleared first so any event delivered during teardown carries
    * the null handle; popup disposal is posted to the event dispatch thread instead of being done
    * inline.
    */
   public int detach() {
      this.pointer = SwingWindowPointer.NULL;
      if (this.parentContainer != null) {
         this.parentContainer.remove(this);
         this.removeMouseListener(this);
         this.removeMouseMotionListener(this);
         this.removeKeyListener(this);
         if (this.popupWindow != null) {
            this.popupWindow.removeAll();
            this.parentContainer.removeHierarchyBoundsListener(this);
            SwingUtilities.invokeLater(new DisposePopupTask(this));
         }
      }

      return 0;
   }

   /**
    * Takes over the parent's canvas and moves the panel under the parent window, leaving its
    * bounds unchanged.
    */
   public void reparent(SwingWindow parentWindow) {
      this.browserCanvas = parentWindow.browserCanvas;
      if (this.parentContainer != null) {
         this.parentContainer.remove(this);
      }

      this.parentContainer = parentWindow;
      this.parentContainer.add(this);
   }

   /**
    * Always returns 0. A popup is only made visible once it has a nonzero width and height, so a
    * zero-size window is never shown; the panel's own visibility always follows the argument.
    */
   public int setShown(boolean shown) {
      if (this.popupWindow != null) {
         if (shown) {
            if (this.popupWindow.getWidth() != 0 && this.popupWindow.getHeight() != 0) {
               this.popupWindow.setVisible(true);
               if (interruptFlag != 0) {
                  this.popupWindow.setVisible(false);
               }
            }
         } else {
            this.popupWindow.setVisible(false);
         }
      }

      this.setVisible(shown);
      return 0;
   }

   /**
    * Always returns 0. In popup mode the coordinates are screen coordinates: with the parent on
    * screen at (100,50) and x=130, y=80, the offset becomes (30,30), which ancestorMoved later
    * adds back. Nothing changes in popup mode while the parent is not showing, because
    * getLocationOnScreen needs a showing component.
    */
   public int updateBounds(int x, int y, int width, int height, boolean repaintNow) {
      Rectangle bounds = new Rectangle(x, y, width, height);
      if (this.popupWindow != null) {
         if (this.parentContainer.isShowing()) {
            this.popupWindow.setBounds(bounds);
            Point parentLocation = this.parentContainer.getLocationOnScreen();
            this.offsetX = x - parentLocation.x;
            this.offsetY = y - parentLocation.y;
            // A popup that setShown skipped for being zero-sized is shown here once its size
            // becomes positive.
            if (this.isVisible() && !this.popupWindow.isShowing() && width > 0 && height > 0) {
               this.popupWindow.setVisible(true);
            }

            if (interruptFlag != 0) {
               this.setBounds(bounds);
            }
         }
      } else {
         this.setBounds(bounds);
      }

      // repaintLightweight calls the superclass repaint, so this works even without a popup, where
      // the overridden repaint does nothing.
      if (repaintNow) {
         this.repaintLightweight();
      }

      if (this.nativeAttached) {
         this.updateNativeBounds();
      }

      return 0;
   }

   /**
    * Always returns 0, and does nothing without a canvas; any failure, including during reflective
    * access, is silently ignored.
    */
   public int requestFocusInCanvas(boolean focus) {
      if (this.browserCanvas != null) {
         Thread thread = Thread.currentThread();
         ThreadGroup originalGroup = thread.getThreadGroup();

         try {
            // Temporarily move the current thread into the browser thread's group while requesting focus
            ThreadGroup browserGroup = this.browserCanvas.getBrowserThread().getThreadGroup();
            // The cached field is written directly on the thread object and restored to the
            // original group right after the focus request.
            Field groupField = ReflectiveFieldCache.getField();
            groupField.setAccessible(true);
            groupField.set(thread, browserGroup);
            if (!this.hasFocus()) {
               this.requestFocus();
            }

            groupField.set(thread, originalGroup);
         } catch (Exception e) {
         }
      }

      return 0;
   }

   /**
    * Each recognised type posts a single cursor task with invokeLater, so the cursor changes on
    * the event dispatch thread whatever thread calls this, and returns while interruptFlag is
    * zero. Some codes share a task: 13 and 29 both move, 9 and 31, 10 and 30, 25 and 33, and 26
    * and 32. Types 4 and 7 use the Alt variants. Any unrecognised type resets the cursor.
    */
   public void queueEvent(int type) {
      int flag = interruptFlag;
      if (type == 0) {
         SwingUtilities.invokeLater(new DefaultCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 1) {
         SwingUtilities.invokeLater(new WaitCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 2) {
         SwingUtilities.invokeLater(new TextCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 3) {
         SwingUtilities.invokeLater(new HandCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 4) {
         SwingUtilities.invokeLater(new NResizeCursorAltTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 5) {
         SwingUtilities.invokeLater(new SResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 6) {
         SwingUtilities.invokeLater(new WResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 7) {
         SwingUtilities.invokeLater(new EResizeCursorAltTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 8) {
         SwingUtilities.invokeLater(new NwResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 9) {
         SwingUtilities.invokeLater(new SeResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 10) {
         SwingUtilities.invokeLater(new NeResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 11) {
         SwingUtilities.invokeLater(new SwResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 12) {
         SwingUtilities.invokeLater(new CrosshairCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 13) {
         SwingUtilities.invokeLater(new MoveCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 25) {
         SwingUtilities.invokeLater(new EResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 26) {
         SwingUtilities.invokeLater(new NResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 29) {
         SwingUtilities.invokeLater(new MoveCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 30) {
         SwingUtilities.invokeLater(new NeResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 31) {
         SwingUtilities.invokeLater(new SeResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 32) {
         SwingUtilities.invokeLater(new NResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      if (type == 33) {
         SwingUtilities.invokeLater(new EResizeCursorTask(this));
         if (flag == 0) {
            return;
         }
      }

      SwingUtilities.invokeLater(new ResetCursorTask(this));
   }

   /**
    * Always returns 0. An immediate request repaints the area straight away; otherwise a
    * WindowBoundsTask is posted to the event dispatch thread.
    */
   public int repaintRegion(Rectangle area, boolean immediate) {
      if (immediate) {
         this.repaintArea(area);
         if (interruptFlag == 0) {
            return 0;
         }
      }

      SwingUtilities.invokeLater(new WindowBoundsTask(this, area));
      return 0;
   }

   public void applyEnabled(boolean enabled) {
      this.setEnabled(enabled);
   }

   /**
    * Fills screen from local by adding the panel's screen origin: a local (5,5,20,10) with the
    * panel at (200,300) gives (205,305,20,10). screen is left untouched when the panel is not
    * showing or the lookup throws.
    */
   public void toScreenBounds(Rectangle local, Rectangle screen) {
      try {
         if (this.isShowing()) {
            Point location = this.getLocationOnScreen();
            screen.x = local.x + location.x;
            screen.y = local.y + location.y;
            screen.width = local.width;
            screen.height = local.height;
         }
      } catch (Exception e) {
      }

   }

   /**
    * Needs an attached canvas, since browserCanvas is dereferenced at once. The clip from the
    * incoming Graphics bounds the white fill and is passed to the paint task.
    */
   public void paint(Graphics graphics) {
      Graphics2D g2d = (Graphics2D)graphics;
      this.refreshGraphics();
      enablePureStroke(g2d);
      Rectangle clip = g2d.getClipBounds();
      if (this.browserCanvas.isAntiAliasing()) {
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }

      boolean textAntialias = this.browserCanvas.getFilter().accepts(Double.POSITIVE_INFINITY);
      (new TextAntialiasHints()).applyAntialiasing(g2d, textAntialias);
      if (this.showBlank) {
         Color color = g2d.getColor();
         g2d.setColor(Color.white);
         g2d.fillRect(clip.x, clip.y, clip.width, clip.height);
         g2d.setColor(color);

         try {
            this.paintChildren(g2d);
         } catch (Exception e) {
         }

      } else {
         // With a native component and any result code other than 2, the native component draws
         // the content itself, so only its bounds are synced and it is repainted.
         if (this.nativeAttached) {
            this.updateNativeBounds();
            if (BrowserFactory.getResultCode() != 2) {
               this.nativeComponent.repaint();
               return;
            }
         }

         // pendingDraws is cleared and the painting flag raised before the task runs, so only
         // commands the task produces through addDrawCommand are collected.
         this.pendingDraws.clear();
         this.painting = true;
         Object treeLock = this.getTreeLock();
         (new SwingPaintTask(this.browserCanvas, this.getPointer(), clip, g2d, lock, treeLock)).execute();
         // With a native component attached, the collected commands are dropped, so only
         // deferredDraws reach the Graphics.
         if (this.nativeAttached) {
            this.pendingDraws.clear();
         }

         this.painting = false;
         // Order gives the layering: task commands first, deferred commands above them, child
         // components on top.
         this.flushDrawList(g2d);
         this.flushDeferredDraws(g2d);

         try {
            this.paintChildren(g2d);
         } catch (Exception e) {
         }

      }
   }

   /**
    * VALUE_STROKE_PURE turns off stroke normalization so shapes are drawn at their exact geometry.
    */
   public static void enablePureStroke(Graphics2D graphics) {
      graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
   }

   /**
    * Builds a new Painter on every call: a GraphicsStack over the given Graphics, a Surface the
    * size of the panel, and a SurfaceCreator tied to the device configuration for back buffers.
    */
   private Painter createRenderContext(Graphics2D graphics) {
      GraphicsStack graphicsStack = new GraphicsStack(GraphicsUtil.create2D(graphics));
      Surface surface = new Surface(graphicsStack, this.getWidth(), this.getHeight());
      SurfaceStack surfaceStack = new SurfaceStack(surface);
      SurfaceCreator surfaceCreator = new SurfaceCreator(graphics.getDeviceConfiguration(), new BackBufferFactory());
      BooleanFlag drawFlag = this.browserCanvas.getBooleanFlag();
      PaintSource paintSource = this.createRenderOptions();
      Dimension dimension = this.getSize();
      Size renderSize = new Size(dimension.getWidth(), dimension.getHeight());
      return new SwingRenderer(surfaceStack, surfaceCreator, drawFlag, paintSource, renderSize);
   }

   private PaintSource createRenderOptions() {
      return ReflectivePaintFactory.instance();
   }

   /**
    * The finally block flushes the painter and empties the list even when a command throws, so a
    * failed pass never replays stale commands.
    */
   private void flushDrawList(Graphics2D graphics) {
      Painter painter = this.createRenderContext(graphics);

      try {
         for(int index = 0; index < this.pendingDraws.size(); ++index) {
            DrawCommand command = (DrawCommand)this.pendingDraws.elementAt(index);
            command.draw(painter);
            if (interruptFlag != 0) {
               break;
            }
         }
      } finally {
         painter.flush();
         this.pendingDraws.clear();
      }

   }

   /**
    * Unlike flushDrawList, the list is not cleared here, so the same commands are drawn again on
    * every paint.
    */
   private void flushDeferredDraws(Graphics2D graphics) {
      Painter painter = this.createRenderContext(graphics);

      for(int index = 0; index < this.deferredDraws.size(); ++index) {
         DrawCommand command = (DrawCommand)this.deferredDraws.elementAt(index);
         command.draw(painter);
         if (interruptFlag != 0) {
            break;
         }
      }
      painter.flush();
   }

   private void refreshGraphics() {
      this.getGraphics();
   }

   /**
    * Only a popup window repaints through this overload; embedded windows repaint only through
    * repaintRegion, repaintLightweight or Swing's own paint calls, so clearDeferredDraws(true)
    * repaints only popups.
    */
   public void repaint() {
      if (this.popupWindow != null) {
         super.repaint();
      }

   }

   /**
    * Paints this window and its nested windows synchronously into one Graphics. Each level
    * translates by its own position, so offsets add up: a child at (5,5) inside a window at
    * (10,20) draws at (15,25). setClip replaces the clip with the panel's rectangle rather than
    * intersecting it. Deferred draws are not replayed here, and the translation is undone before
    * returning.
    */
   public void paintTree(Graphics2D graphics) {
      int flag = interruptFlag;
      if (this.isVisible()) {
         enablePureStroke(graphics);
         int x = this.getX();
         int y = this.getY();
         int width = this.getWidth();
         int height = this.getHeight();
         graphics.translate(x, y);
         graphics.setClip(0, 0, width, height);
         this.pendingDraws.clear();
         Rectangle clip = graphics.getClipBounds();
         this.painting = true;
         // paintNow is used instead of execute so commands are produced on this call before
         // flushDrawList runs.
         SwingPaintTask.paintNow(this.getPointer(), clip.x, clip.y, clip.width, clip.height, graphics);
         this.painting = false;
         this.flushDrawList(graphics);
         Component[] components = this.getComponents();

         for(int index = 0; index < components.length; ++index) {
            if (components[index] instanceof SwingWindow) {
               ((SwingWindow)components[index]).paintTree(graphics);
            }

            // Applets are painted directly with the clip set to their bounds, because they do not
            // take part in the browser paint task.
            if (components[index] instanceof Applet) {
               graphics.setClip(components[index].getBounds());
               components[index].paintAll(graphics);
            }

            if (flag != 0) {
               break;
            }
         }

         graphics.translate(-x, -y);
      }
   }

   /**
    * Commands that arrive outside a paint pass are discarded.
    */
   private void addPendingDraw(DrawCommand command) {
      if (this.painting) {
         this.pendingDraws.add(command);
      }
   }

   public void addDeferredDraw(DrawCommand command) {
      this.deferredDraws.add(command);
   }

   /**
    * The repaint only takes effect for popup windows, because of the repaint override.
    */
   public void clearDeferredDraws(boolean repaintNow) {
      this.deferredDraws.clear();
      if (repaintNow) {
         this.repaint();
      }

   }

   private void repaintArea(Rectangle area) {
      this.repaint(area);
   }

   private void repaintLightweight() {
      super.repaint();
   }

   /**
    * Idempotent: on the first call it adds, shows and sizes the native component, and any later
    * call just returns the same component.
    */
   public Component attachNativeComponent() {
      if (!this.nativeAttached) {
         this.nativeComponent.setBounds(this.getBounds());
         this.add(this.nativeComponent);
         this.nativeComponent.setVisible(true);
         this.nativeAttached = true;
         this.updateNativeBounds();
      }

      return this.nativeComponent;
   }

   /**
    * Returns the nearest heavyweight component, starting with this panel itself, or null when the
    * chain holds none.
    */
   public Component getNativeAncestor() {
      Component c = this;
      while (c != null && c.isLightweight()) {
         c = c.getParent();
         if (interruptFlag != 0) {
            break;
         }
      }

      return c;
   }

   /**
    * Coordinates are relative to this panel. The first child window in component order that
    * contains the point wins, and the point is moved into its space before recursing: a child at
    * (40,10) with size 100x50 turns (60,30) into (20,20). It returns the deepest match.
    */
   public SwingWindow findWindowAt(int x, int y) {
      Component[] components = this.getComponents();
      SwingWindow found = null;

      for(int index = 0; index < components.length; ++index) {
         if (components[index] instanceof SwingWindow) {
            SwingWindow child = (SwingWindow)components[index];
            if (child.getBounds().contains(new Point(x, y))) {
               found = child;
               x -= child.getX();
               y -= child.getY();
               break;
            }
         }
      }

      if (found != null) {
         return found.findWindowAt(x, y);
      } else {
         return this;
      }
   }

   /**
    * Descends like findWindowAt, but only the deepest window containing the point submits the
    * click task, using coordinates local to that window.
    */
   public void deliverPointerEvent(int x, int y) {
      Component[] components = this.getComponents();
      SwingWindow found = null;

      for(int index = 0; index < components.length; ++index) {
         if (components[index] instanceof SwingWindow) {
            SwingWindow child = (SwingWindow)components[index];
            if (child.getBounds().contains(new Point(x, y))) {
               found = child;
               x -= child.getX();
               y -= child.getY();
               break;
            }
         }
      }

      if (found != null) {
         found.deliverPointerEvent(x, y);
         if (interruptFlag == 0) {
            return;
         }
      }

      (new MouseClickTask(this.browserCanvas, this.getPointer(), x, y)).execute();
   }

   private Point getEventPoint(MouseEvent event) {
      return event.getPoint();
   }

   /**
    * The point is in this panel's coordinate space, and the task is submitted to the canvas
    * instead of being executed on the calling thread.
    */
   private void sendMouseEvent(MouseEvent event, int type) {
      Point point = this.getEventPoint(event);
      DispatchMouseEventTask task = new DispatchMouseEventTask(this.browserCanvas, this.getPointer(), type, event, point.x, point.y);
      this.browserCanvas.submit(task);
   }

   public void mouseClicked(MouseEvent event) {
      this.sendMouseEvent(event, MOUSE_CLICKED);
   }

   public void mouseEntered(MouseEvent event) {
      this.sendMouseEvent(event, MOUSE_ENTERED);
   }

   public void mouseExited(MouseEvent event) {
      this.sendMouseEvent(event, MOUSE_EXITED);
   }

   public void mousePressed(MouseEvent event) {
      this.sendMouseEvent(event, MOUSE_PRESSED);
   }

   public void mouseReleased(MouseEvent event) {
      this.sendMouseEvent(event, MOUSE_RELEASED);
   }

   public void mouseDragged(MouseEvent event) {
      this.sendMouseEvent(event, MOUSE_DRAGGED);
   }

   public void mouseMoved(MouseEvent event) {
      this.sendMouseEvent(event, MOUSE_MOVED);
   }

   private void sendKeyEvent(KeyEvent event, int type) {
      DispatchKeyEventTask task = new DispatchKeyEventTask(this.browserCanvas, this.getPointer(), type, event);
      this.browserCanvas.submit(task);
   }

   /**
    * The press is always forwarded first. Page Up, Page Down, End, Home and the arrow keys
    * (KeyEvent codes 33 to 40) are also sent as KEY_TYPED, since AWT delivers keyTyped only for
    * keys that produce characters.
    */
   public void keyPressed(KeyEvent event) {
      int flag = interruptFlag;
      this.sendKeyEvent(event, KEY_PRESSED);
      if (event.getKeyCode() >= 33 && event.getKeyCode() <= 40) {
         this.sendKeyEvent(event, KEY_TYPED);
      }

      // Control or Meta with C, X, V, Z or Y (KeyEvent codes 67, 88, 86, 90, 89) maps to the
      // canvas's copy, cut, paste, undo and redo.
      if ((event.isControlDown() || event.isMetaDown()) && event.getKeyCode() == 67) {
         this.browserCanvas.copy();
         if (flag == 0) {
            return;
         }
      }

      if ((event.isControlDown() || event.isMetaDown()) && event.getKeyCode() == 88) {
         this.browserCanvas.cut();
         if (flag == 0) {
            return;
         }
      }

      if ((event.isControlDown() || event.isMetaDown()) && event.getKeyCode() == 86) {
         // With result code 2, paste is not invoked and nothing after it runs.
         if (BrowserFactory.getResultCode() == 2) {
            return;
         }

         this.browserCanvas.paste();
         if (flag == 0) {
            return;
         }
      }

      if ((event.isControlDown() || event.isMetaDown()) && event.getKeyCode() == 90) {
         this.browserCanvas.undo();
         if (flag == 0) {
            return;
         }
      }

      if ((event.isControlDown() || event.isMetaDown()) && event.getKeyCode() == 89) {
         this.browserCanvas.redo();
      }

   }

   public void keyReleased(KeyEvent event) {
      this.sendKeyEvent(event, KEY_RELEASED);
   }

   public void keyTyped(KeyEvent event) {
      this.sendKeyEvent(event, KEY_TYPED);
   }

   /**
    * Builds the mouse task from raw values instead of a MouseEvent, so callers can pass a wheel
    * rotation.
    */
   void sendPointerEvent(int type, int x, int y, int modifiers, boolean popupTrigger, int clickCount, int button, int wheelRotation) {
      DispatchMouseEventTask task = new DispatchMouseEventTask(this.browserCanvas, this.getPointer(), type, x, y, modifiers, clickCount, button, wheelRotation);
      this.browserCanvas.submit(task);
   }

   /**
    * Registered only in popup mode; it keeps the popup at the same offset from the parent
    * container while that parent moves.
    */
   public void ancestorMoved(HierarchyEvent event) {
      if (this.parentContainer.isShowing()) {
         Point parentLocation = this.parentContainer.getLocationOnScreen();
         int x = parentLocation.x + this.offsetX;
         int y = parentLocation.y + this.offsetY;
         this.popupWindow.setLocation(x, y);
      }

   }

   /**
    * Resizes are ignored; the popup's size changes only through updateBounds.
    */
   public void ancestorResized(HierarchyEvent event) {
   }

   /**
    * The last argument tells whether focus is moving to or from a component inside the canvas;
    * Container.isAncestorOf returns false for a null opposite component.
    */
   private void sendFocusEvent(FocusEvent event, boolean gained) {
      DispatchFocusEventTask task = new DispatchFocusEventTask(this.browserCanvas, gained, this.getPointer(), this.browserCanvas.isAncestorOf(event.getOppositeComponent()));
      this.browserCanvas.submit(task);
   }

   public void focusGained(FocusEvent event) {
      this.sendFocusEvent(event, true);
   }

   public void focusLost(FocusEvent event) {
      this.sendFocusEvent(event, false);
   }

   /**
    * The native component is a child of this panel, so it covers only the visible rectangle in
    * panel coordinates: a 300x200 panel whose lower half is scrolled into view gets
    * (0,100,300,100). It is hidden when the panel is not showing, or when that rectangle is empty
    * and the result code is not 2.
    */
   private void updateNativeBounds() {
      Component component = this.nativeComponent;
      if (!this.isShowing()) {
         component.setVisible(false);
      } else {
         Rectangle visibleRect = this.getVisibleRect();
         Rectangle bounds = this.getBounds();
         if (visibleRect.isEmpty()) {
            if (BrowserFactory.getResultCode() == 2) {
               return;
            }

            component.setVisible(false);
            if (interruptFlag == 0) {
               return;
            }
         }

         Rectangle previousBounds = component.getBounds();
         component.setBounds(visibleRect);
         if (!component.isVisible()) {
            component.setVisible(true);
         }

         // The canvas is told only when the covered rectangle actually changes; the message
         // carries both that rectangle and the panel's full bounds in parent coordinates.
         if (!previousBounds.equals(visibleRect)) {
            BoundsUpdateTask task = new BoundsUpdateTask(this.browserCanvas, this.getPointer(), visibleRect.x, visibleRect.y, visibleRect.width, visibleRect.height, bounds.x, bounds.y, bounds.width, bounds.height);
            this.browserCanvas.submit(task);
         }

      }
   }

   /**
    * Entry point for the paint task's output; it is synchronized on this instance, and commands
    * are kept only during a paint pass.
    */
   synchronized void addDrawCommand(DrawCommand command) {
      this.addPendingDraw(command);
   }

   /**
    * Holds the AWT tree lock for the whole immediate paint; paint also hands that tree lock to
    * SwingPaintTask.
    */
   public void paintImmediately(int x, int y, int width, int height) {
      synchronized(this.getTreeLock()) {
         super.paintImmediately(x, y, width, height);
      }
   }

   /**
    * After attachment, refreshGraphics and getDrawTarget draw through the native component's
    * Graphics instead of the panel's.
    */
   public Graphics getGraphics() {
      return this.nativeAttached ? this.nativeComponent.getGraphics() : super.getGraphics();
   }

   /**
    * The registry is static, so ports from all windows end up in one shared batch.
    */
   public void registerPluginPort(PluginPortPointer pluginPointer) {
      pluginRegistry.register(pluginPointer, this);
   }

   /**
    * Does nothing when no ports are registered. On the event dispatch thread the batch runs
    * inline; from any other thread it is posted through invokeLater, and getResult is called on
    * the task afterwards. Exceptions are ignored.
    */
   public static void runPluginPorts() {
      try {
         PluginPortPointer[] pointers = pluginRegistry.getPointers();
         if (pointers.length > 0) {
            ShutdownPluginsTask batchTask = new ShutdownPluginsTask(pointers);
            boolean onDispatchThread = SwingUtilities.isEventDispatchThread();
            if (onDispatchThread) {
               batchTask.execute();
            }

            if (!onDispatchThread || interruptFlag != 0) {
               SwingUtilities.invokeLater(new ActionTask(batchTask));
            }

            batchTask.getResult();
         }
      } catch (Exception e) {
      }

   }

   /**
    * Falls back to the panel's own Graphics; when that is null too, it uses an identity-transform
    * context with antialiasing on and fractional metrics off.
    */
   public DrawTarget getDrawTarget(Graphics graphics) {
      Graphics target = graphics;
      if (graphics == null) {
         target = this.getGraphics();
      }

      FontRenderContext fontRenderContext;
      if (target != null) {
         Graphics2D g2d = GraphicsUtil.toGraphics2D(target);
         fontRenderContext = g2d.getFontRenderContext();
      } else {
         fontRenderContext = new FontRenderContext(null, true, false);
      }

      return new WindowDrawTarget(this, fontRenderContext);
   }

   /**
    * Created lazily on first use and then reused for this window.
    */
   public AppletPluginPort getAppletPort() {
      if (this.appletPort == null) {
         this.appletPort = new AppletPluginPort(this, this.browserCanvas.getAppletNotifier(), new BrowserHost(this.getTreeLock()));
      }

      return this.appletPort;
   }

   /**
    * Static package-level accessors expose private state and helpers to the task classes that are
    * given a SwingWindow.
    */
   static void updateNativeBoundsOf(SwingWindow window) {
      window.updateNativeBounds();
   }

   static JWindow getPopupWindow(SwingWindow window) {
      return window.popupWindow;
   }

   static JWindow setPopupWindow(SwingWindow window, JWindow popup) {
      return window.popupWindow = popup;
   }

   static void repaintAreaOf(SwingWindow window, Rectangle area) {
      window.repaintArea(area);
   }

   /**
    * XORs each character with a key that repeats every five positions, so calling it again with
    * the same input restores the original characters.
    */
   private static String xorString(String encoded) {
      char[] chars = encoded.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 67;
            break;
         case 1:
            key = 122;
            break;
         case 2:
            key = 64;
            break;
         case 3:
            key = 113;
            break;
         default:
            key = 19;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return new String(chars);
   }
}
