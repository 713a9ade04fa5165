package com.melralix.server;

import com.melralix.swing.event.BrowserEvent;
import com.melralix.swing.event.NetworkEvent;

/**
 * This class is responsible for dispatching network failure events to the
 * browser's listeners
 */
class NetworkFailureTask extends BrowserTask {
  protected int failure;

  /**
   * <p>
   * Constructs a NetworkFailureTask instance associated a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   * @param failure
   *            the failure code
   */
  public NetworkFailureTask(MozillaBrowserCanvas mozBrCanvas, int failure) {
    super(mozBrCanvas);
    this.failure = failure;
  }

  /**
   * <p>
   * Notifies the browser's listeners of the failure, followed by a plain
   * browser event.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    NetworkEvent replyEvent = new NetworkEvent(canvas);
    replyEvent.setFailure(failure);
    canvas.fireNetworkError(replyEvent);

    BrowserEvent event = new BrowserEvent(canvas);
    canvas.fireNavigationCancelled(event);
  }
}
