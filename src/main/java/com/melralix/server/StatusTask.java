package com.melralix.server;

import com.melralix.swing.event.NetworkEvent;

/**
 * This class is responsible for updating listeners with the page loading
 * status
 */
class StatusTask extends BrowserTask {
  protected int status;

  /**
   * <p>
   * Constructs a StatusTask instance associated to a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   * @param status
   *            the loading status of the page
   */
  public StatusTask(MozillaBrowserCanvas mozBrCanvas, int status) {
    super(mozBrCanvas);
    this.status = status;
  }

  /**
   * <p>
   * Notifies the browser's listeners of the status.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    NetworkEvent replyEvent = new NetworkEvent(canvas);
    replyEvent.setStatus(status);
    canvas.fireNetworkStatus(replyEvent);
  }
}
