package com.melralix.server;

import com.melralix.server.pointer.NodePointer;
import com.melralix.server.pointer.SwingWindowPointer;
import com.melralix.server.swing.SwingWindow;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Objects;
import javax.swing.SwingUtilities;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Part of the engine stand-in for the missing native library: the input the Swing windows forward (mouse, wheel,
 * keys) and synthetic keys. Hit-tests the laid-out page, fires the page's mouse and key events through the project's
 * event tasks, follows links, shows the hand cursor, the context menu and tooltips. Runs on the engine thread.
 */
final class EngineInput {
  private EngineInput() {}

  /**
   * dispatchMouseEvent kinds (SwingWindow.MOUSE_*): 10 press, 20 release, 30 click, 40 drag, 50 move, 60 enter, 70 exit.
   * A release where the press was makes the click (dispatchClickEventToPoint sends only these two); the window's own
   * click event that follows them is then dropped, and a double click's click events go through as they come.
   */
  static void mouse(SwingWindowPointer w, int x, int y, int clickCount, int button, int modifiers, int kind, boolean popupTrigger) {
    EngineBrowser b = EngineBrowser.find(w);
    if (b == null || b.canvas == null) return;
    SwingWindow window = EngineRender.window(b, w);
    if (window == null) return;
    EngineRender.View v = b.view;
    Point at = new Point(x, y);
    if (kind == 30 && clickCount % 2 == 1 && at.equals(v.clicked)) { // the click its press and release already made
      v.clicked = null;
      return;
    }
    act(b, window, x, y, clickCount, button, modifiers, kind, popupTrigger);
    if (kind == 10) {
      v.pressed = clickCount % 2 == 1 ? at : null; // the press of a double click makes no click of its own
      v.clicked = null;
    }
    if (kind == 20 && at.equals(v.pressed)) { // a press and a release at one point is a click
      v.pressed = null;
      v.clicked = at; // before the click: a window it opens lets the engine run the window's own click meanwhile
      act(b, window, x, y, clickCount, button, modifiers, 30, popupTrigger);
    }
  }

  /** What a mouse event of the kind does in the page: its MouseEventTask, hover, the context menu, a link or element click. */
  private static void act(EngineBrowser b, SwingWindow window, int x, int y, int clickCount, int button, int modifiers, int kind,
      boolean popupTrigger) {
    EngineRender.Box hit = window == b.view.content ? hit(b, x + b.scrollX, y + b.scrollY) : null;
    Element target = hit != null ? hit.element : b.document == null ? null : EngineDom.body(b.document);
    int type = kind == 10 ? MouseEventTask.TYPE_PRESS : kind == 20 ? MouseEventTask.TYPE_RELEASE
        : kind == 30 ? (clickCount % 2 == 0 ? MouseEventTask.TYPE_DOUBLE_CLICK : MouseEventTask.TYPE_CLICK)
        : kind == 40 || kind == 50 ? MouseEventTask.TYPE_MOVE : 0;
    if (type != 0 && target != null) {
      Rectangle screen = new Rectangle(x, y, 0, 0);
      window.toScreenBounds(new Rectangle(x, y, 0, 0), screen);
      EngineNavigation.fire(b, new MouseEventTask(b.canvas, type, modifiers | (popupTrigger ? 0x1000 : 0), screen.x, screen.y,
          new NodePointer(EngineDom.ref(target))));
    }
    if (kind == 40 || kind == 50 || kind == 70) hover(b, window, kind == 70 ? null : hit, x, y);
    if (popupTrigger && (kind == 10 || kind == 20)) contextMenu(b, window, hit, target, x, y);
    if (type != MouseEventTask.TYPE_CLICK || button != 1 || popupTrigger) return;
    if (window == b.view.content && (hit == null || hit.kind == EngineRender.TEXT_BOX || hit.kind == EngineRender.IMAGE))
      EngineDom.focus(b, null); // a click outside the form controls takes the focus from the focused element
    if (hit != null && hit.href != null) EngineNavigation.openLink(b, hit.href, hit.target);
    if (hit != null) EngineDom.click(b, hit.element);
  }

  /** The last box painted at page point (x, y), or null. */
  static EngineRender.Box hit(EngineBrowser b, int x, int y) {
    EngineRender.Box found = null;
    for (EngineRender.Box box : EngineRender.layout(b).boxes)
      if (x >= box.x && x < box.x + box.w && y >= box.y && y < box.y + box.h) found = box;
    return found;
  }

  /** The link and the title under the pointer: link change event and hand cursor, tooltip shown or hidden. */
  private static void hover(EngineBrowser b, SwingWindow window, EngineRender.Box hit, int x, int y) {
    EngineRender.View v = b.view;
    String href = hit == null ? null : hit.href, title = hit == null ? null : hit.title;
    if (!Objects.equals(href, v.hoverHref)) {
      v.hoverHref = href;
      EngineNavigation.fire(b, new LinkEventTask(b.canvas, href == null ? "" : href));
      window.queueEvent(href != null ? 3 : 0);
    }
    if (!Objects.equals(title, v.tip)) {
      v.tip = title;
      SwingUtilities.invokeLater(() -> {
        if (title == null) {
          b.canvas.hideTooltip();
          return;
        }
        Point p = SwingUtilities.convertPoint(window, x, y, b.canvas);
        b.canvas.showTooltip(p.x, p.y, title);
      });
    }
  }

  /** The canvas's context menu for what is under the pointer: link 1, image 2, editable 16, else the page 4. */
  private static void contextMenu(EngineBrowser b, SwingWindow window, EngineRender.Box hit, Element target, int x, int y) {
    long flags = 0;
    if (hit != null && hit.href != null) flags |= 1;
    if (hit != null && hit.kind == EngineRender.IMAGE) flags |= 2;
    if (b.editing || hit != null && hit.kind == EngineRender.FIELD) flags |= 16;
    if (flags == 0) flags = 4;
    Node node = hit != null && hit.link != null ? hit.link : target;
    if (node == null) return;
    long context = flags;
    SwingUtilities.invokeLater(() -> {
      Point p = SwingUtilities.convertPoint(window, x, y, b.canvas);
      b.canvas.showContextMenu(node, context, p.x, p.y);
    });
  }

  /**
   * dispatchMouseScrollEvent, as SwingWindow.sendPointerEvent passes it on: the wheel turns the page by three lines
   * a notch.
   */
  static void wheel(SwingWindowPointer w, int wheelRotation) {
    EngineBrowser b = EngineBrowser.find(w);
    if (b == null) return;
    EngineRender.scrollTo(b, b.scrollX, b.scrollY + wheelRotation * 3 * EngineRender.layout(b).lineHeight);
  }

  /**
   * dispatchKeyEvent kinds 10 press, 20 release, 30 typed become the key events KeyEventTask 9, 8, 7; the typed
   * page keys (33..40, which SwingWindow sends with their key code) also scroll the page.
   */
  static void key(SwingWindowPointer w, char keyChar, int modifiers, int kind, int keyCode) {
    EngineBrowser b = EngineBrowser.find(w);
    if (b == null || b.canvas == null) return;
    int k = kind == 10 ? KeyEventTask.KIND_PRESS : kind == 20 ? KeyEventTask.KIND_RELEASE : kind == 30 ? KeyEventTask.KIND_REPEAT : 0;
    if (k != 0) EngineNavigation.fire(b, new KeyEventTask(b.canvas, k, modifiers, keyCode, keyChar));
    if (kind != 30 || keyCode < 33 || keyCode > 40) return;
    int line = EngineRender.layout(b).lineHeight, page = Math.max(line, EngineRender.viewSize(b)[1] - line);
    int dx = keyCode == 37 ? -line : keyCode == 39 ? line : 0;
    int dy = keyCode == 33 ? -page : keyCode == 34 ? page : keyCode == 38 ? -line : keyCode == 40 ? line
        : keyCode == 35 ? Integer.MAX_VALUE / 2 : keyCode == 36 ? -Integer.MAX_VALUE / 2 : 0;
    EngineRender.scrollTo(b, b.scrollX + dx, b.scrollY + dy);
  }

  /**
   * sendKeyToFocused: a key pressed, typed (which edits: EngineEditing.key) and released on the focused element
   * (modifiers 1 shift, 2 ctrl).
   */
  static void sendKey(EngineBrowser b, int keyCode, int modifiers) {
    if (b.canvas == null) return;
    EngineNavigation.fire(b, new KeyEventTask(b.canvas, KeyEventTask.KIND_PRESS, modifiers, keyCode, (char) keyCode));
    EngineNavigation.fire(b, new KeyEventTask(b.canvas, KeyEventTask.KIND_REPEAT, modifiers, keyCode, (char) keyCode));
    EngineEditing.key(b, keyCode);
    EngineNavigation.fire(b, new KeyEventTask(b.canvas, KeyEventTask.KIND_RELEASE, modifiers, keyCode, (char) keyCode));
  }
}
