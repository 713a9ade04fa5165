/*
 * Turns one native mouse report into a listener event on the canvas. The constructor stores the
 * kind, modifier bits and screen coordinates, and wraps the native node pointer in an Element
 * bound to the canvas and its task dispatcher. execute shifts the coordinates so they are relative
 * to the canvas and works out the popup-trigger flag from the modifiers and BrowserFactory's
 * result code. dispatchMouseEvent then builds the event for the stored kind and calls the matching
 * fire method. A double click also passes through dispatchClick, which can send an extra press
 * event.
 */
package com.melralix.server;

import com.melralix.dom.server.Element;
import com.melralix.server.pointer.NodePointer;
import com.melralix.swing.dom.IElement;
import com.melralix.swing.event.MouseEvent;

import java.awt.Point;

/**
 * This class is responsible for dispatching mouse events to the browser's
 * listeners
 */
public class MouseEventTask extends BrowserTask {
  /**
   * Kind values handled by dispatchMouseEvent; any other kind builds no event and fires nothing.
   */
  public static final int TYPE_PRESS = 1;
  public static final int TYPE_RELEASE = 2;
  public static final int TYPE_CLICK = 3;
  public static final int TYPE_DOUBLE_CLICK = 4;
  public static final int TYPE_MOVE = 7;

  private final int kind;
  /**
   * x and y are not final because execute rewrites them from screen coordinates to coordinates
   * relative to the canvas.
   */
  private int x;
  private int y;
  private final int modifiers;

  private final IElement targetElement;

  public MouseEventTask(MozillaBrowserCanvas mozBrCanvas, int kind,
      int modifiers, int x, int y, NodePointer targetElement) {
    super(mozBrCanvas);

    this.kind = kind;
    this.modifiers = modifiers;
    this.x = x;
    this.y = y;
    // The element is built once here, so every event this task fires carries the same target
    // object.
    this.targetElement = new Element(targetElement, mozBrCanvas,
        mozBrCanvas.taskDispatcher);
  }

  @Override
  public void execute() {
    boolean trace = NativeMozillaLibrary.trace;

    // convert screen coordinates to coordinates relative to the browser
    if (canvas.isShowing()) {
      // Only a showing canvas has a screen location; otherwise x and y stay as received. Example:
      // x 300 with the canvas at screen x 100 becomes 300 - 100 + 1 = 201.
      Point p = canvas.getLocationOnScreen();

      x = x - (int) p.getX() + 1;
      y = y - (int) p.getY() + 1;
    }

    boolean popupTrigger = false;

    // With trace off, result codes 0, 1, 3 and 4 set the flag from bit 0x1000 alone, code 2 also
    // accepts bits 0x400 and 0x80 set together, and any other code leaves it false. With trace on,
    // a matched case falls through to case 2, so its combined test decides.
    switch (BrowserFactory.getResultCode()) {
    case 1:
      popupTrigger = (modifiers & 0x1000) > 0;
      if (!trace)
        break;
    case 3:
      popupTrigger = (modifiers & 0x1000) > 0;
      if (!trace)
        break;
    case 0:
      popupTrigger = (modifiers & 0x1000) > 0;
      if (!trace)
        break;
    case 4:
      popupTrigger = (modifiers & 0x1000) > 0;
      if (!trace)
        break;
    case 2:
      popupTrigger = (modifiers & 0x1000) > 0
          || ((modifiers & 0x400) > 0 && (modifiers & 0x80) > 0);
    }

    dispatchMouseEvent(this.kind, popupTrigger);
  }

  private void dispatchMouseEvent(int eventType, boolean popupTrigger) {
    MouseEvent mouseEvent = null;

    // Move events are built without the popup flag; the other four kinds pass it on.
    switch (eventType) {
    case TYPE_MOVE:
      mouseEvent = new MouseEvent(canvas.getComponent(), 503,
          modifiers, x, y, 1);
      mouseEvent.setTargetElement(targetElement);
      canvas.fireMouseMoved(mouseEvent);
      break;
    case TYPE_PRESS:
      mouseEvent = new MouseEvent(canvas.getComponent(),
          500, modifiers, x, y, 1,
          popupTrigger);

      mouseEvent.setTargetElement(targetElement);
      canvas.fireMouseDown(mouseEvent);
      break;
    case TYPE_RELEASE:
      mouseEvent = new MouseEvent(canvas.getComponent(),
          502, modifiers, x, y, 1,
          popupTrigger);
      mouseEvent.setTargetElement(targetElement);
      canvas.fireMouseUp(mouseEvent);
      break;
    case TYPE_CLICK:
      mouseEvent = new MouseEvent(canvas.getComponent(), 501,
          modifiers, x, y, 1, popupTrigger);
      mouseEvent.setTargetElement(targetElement);
      canvas.fireMouseClick(mouseEvent);
      break;
    case TYPE_DOUBLE_CLICK:
      mouseEvent = new MouseEvent(canvas.getComponent(),
          505, modifiers, x, y, 1,
          popupTrigger);
      mouseEvent.setTargetElement(targetElement);
      canvas.fireMouseDoubleClick(mouseEvent);
      dispatchClick(popupTrigger);
      break;
    }
  }

  /**
   * After a double click, a press event with the same values is sent when either bit of 0xC is set
   * in the modifiers; for example 0x4 sends it and 0x10 does not.
   */
  private void dispatchClick(boolean popupTrigger) {
    if ((this.modifiers & 0xC) != 0) {
      dispatchMouseEvent(TYPE_PRESS, popupTrigger);
    }
  }
}
