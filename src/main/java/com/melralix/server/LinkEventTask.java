package com.melralix.server;

import com.melralix.swing.event.BrowserEvent;

/**
 * This class is responsible for dispatching link events to the browser's
 * listeners
 */
class LinkEventTask extends BrowserTask {
  protected String link;

  /**
   * <p>
   * Constructs a LinkEventTask instance associated a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   * @param link
   *            the URL associated with the event
   */
  public LinkEventTask(MozillaBrowserCanvas mozBrCanvas, String link) {
    super(mozBrCanvas);
    this.link = link;
  }

  /**
   * <p>
   * Notifies the browser's listeners of the event.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    BrowserEvent linkedEvent = new BrowserEvent(canvas);
    linkedEvent.setLink(link);
    canvas.fireLinkChange(linkedEvent);
  }
}
