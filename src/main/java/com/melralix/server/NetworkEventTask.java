package com.melralix.server;

import com.melralix.swing.event.NetworkEvent;

/**
 * This class is responsible for dispatching network events to the browser's
 * listeners
 */
class NetworkEventTask extends BrowserTask {

  /**
   * <p>
   * Constructs a NetworkEventTask instance associated to a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   */
  public NetworkEventTask(MozillaBrowserCanvas mozBrCanvas) {
    super(mozBrCanvas);
  }

  /**
   * <p>
   * Notifies the browser's listeners of a new network event.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    NetworkEvent networkEvent = new NetworkEvent(canvas);
    canvas.fireDocumentLoad(networkEvent);
  }
}
