package com.melralix.server;

import com.melralix.swing.event.JavascriptEvent;

/**
 * This class is responsible for updating listeners with the javascript status
 * message of the current document
 */
class JavascriptStatusTask extends BrowserTask {
  protected String status;

  /**
   * <p>
   * Constructs a JavascriptStatusTask instance associated to a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   * @param status
   *            the javascript status message
   */
  public JavascriptStatusTask(MozillaBrowserCanvas mozBrCanvas, String status) {
    super(mozBrCanvas);
    this.status = status;
  }

  /**
   * <p>
   * Notifies the browser's listeners of the event.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    JavascriptEvent javascriptEvent = new JavascriptEvent(canvas);
    javascriptEvent.setJavascriptStatus(status);
    canvas.fireJavascriptStatusChange(javascriptEvent);
  }
}
