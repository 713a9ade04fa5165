package com.melralix.server;

import com.melralix.dom.server.Element;
import com.melralix.event.dispatch.ElementEvent;

/**
 * This class is responsible for dispatching element events to the browser's
 * listeners
 */
class ElementActionTask extends BrowserTask {
  public static final int ACTION_FOCUS = 0;
  public static final int ACTION_BLUR = 1;
  public static final int ACTION_CLICK = 2;
  public static final int ACTION_CHANGE = 3;
  public static final int ACTION_SELECT = 4;
  protected Element element;
  protected int action;

  /**
   * <p>
   * Constructs a ElementActionTask instance associated a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   * @param action
   *            the type of event to be dispatched
   * @param element
   *            the element to be associated with the given event
   */
  public ElementActionTask(MozillaBrowserCanvas mozBrCanvas, int action,
      Element element) {
    super(mozBrCanvas);
    this.action = action;
    this.element = element;
  }

  /**
   * <p>
   * Notifies the browser's listeners of the event.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    boolean trace = NativeMozillaLibrary.trace;
    ElementEvent elementEvent = new ElementEvent(canvas);
    elementEvent.setElement(element);

    switch (action) {
    case ACTION_FOCUS:
      canvas.fireElementFocus(elementEvent);
      if (!trace)
        break;
    case ACTION_BLUR:
      canvas.fireElementBlur(elementEvent);
      if (!trace)
        break;
    case ACTION_CLICK:
      canvas.fireElementClick(elementEvent);
      if (!trace)
        break;
    case ACTION_CHANGE:
      canvas.fireElementChange(elementEvent);
      if (!trace)
        break;
    case ACTION_SELECT:
      canvas.fireElementSelect(elementEvent);
    }
  }
}
