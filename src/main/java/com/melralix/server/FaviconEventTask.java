package com.melralix.server;

import com.melralix.swing.event.BrowserEvent;

import java.awt.image.BufferedImage;

class FaviconEventTask extends BrowserTask {
  // The event to be dispatched when the task is executed
  BrowserEvent event;

  /**
   * <p>
   * Constructs a FaviconEventTask instance associated to a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   * @param image
   *            the favicon image
   */
  public FaviconEventTask(MozillaBrowserCanvas mozBrCanvas,
      BufferedImage image) {
    super(mozBrCanvas);
    this.event = new BrowserEvent(mozBrCanvas);
    event.setFavicon(image);
  }

  /**
   * <p>
   * Notifies the browser's listeners of the event.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    canvas.fireFavicon(event);
  }

}
