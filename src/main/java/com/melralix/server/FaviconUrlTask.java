package com.melralix.server;

import com.melralix.swing.event.NetworkEvent;

import javax.swing.SwingUtilities;

/**
 * This class is responsible for dispatching URL and favicon URL events to the
 * browser's listeners
 */
class FaviconUrlTask extends BrowserTask {
  String url;
  String faviconUrl;

  /**
   * <p>
   * Constructs a FaviconUrlTask instance associated to a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   */
  public FaviconUrlTask(MozillaBrowserCanvas mozBrCanvas) {
    super(mozBrCanvas);
  }

  public FaviconUrlTask(MozillaBrowserCanvas mozBrCanvas, String _url,
      String _faviconUrl) {
    super(mozBrCanvas);

    url = _url;
    faviconUrl = _faviconUrl;
  }

  /**
   * <p>
   * Notifies the browser's listeners of the event. While a certificate dialog
   * is open on the event dispatch thread, the task is requeued instead.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    if (SwingUtilities.isEventDispatchThread()) {
      if (NativeMozillaLibrary.isInCertificateDialog()) {
        SwingUtilities.invokeLater(this);
        return;
      }
    }

    NetworkEvent ne = new NetworkEvent(canvas);
    ne.setURL(url);
    ne.setFaviconURL(faviconUrl);
    canvas.fireDocumentComplete(ne);
  }
}
