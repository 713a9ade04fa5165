package com.melralix.server;

import com.melralix.swing.event.WindowEvent;

/**
 * This class is responsible for dispatching popup events to the browser's
 * listeners
 */
class PopupWindowTask extends BrowserTask {
  WindowEvent windowEvent;

  /**
   * <p>
   * Constructs a PopupWindowTask instance associated to a 
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * <p>
   * Creates a new event to be associated with task.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   */
  public PopupWindowTask(MozillaBrowserCanvas mozBrCanvas) {
    super(mozBrCanvas);
    windowEvent = new WindowEvent(mozBrCanvas);
    windowEvent.setPopupBrowser(mozBrCanvas);
  }

  /**
   * <p>
   * Notifies the browser's listeners of the event, if a browser is set.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    if (canvas != null) {
      canvas.fireNewWindow(windowEvent);
    }
  }
}
