/*
 * Implements the applet context by passing every call, including the named-stream get, set and
 * key-listing methods, unchanged to the one AppletWrapper given at construction. The adapter adds
 * no behaviour and keeps no state beyond that reference.
 */
package com.melralix.server.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletContextAdapter
  implements AppletContext
{
  protected AppletWrapper wrapper = null;

  public AppletContextAdapter(AppletWrapper appletwrapper) {
    wrapper = appletwrapper;
  }

  public Applet getApplet(String s) {
    return wrapper.getApplet(s);
  }

  public Enumeration getApplets() {
    return wrapper.getApplets();
  }

  public AudioClip getAudioClip(URL url) {
    return wrapper.getAudioClip(url);
  }

  public Image getImage(URL url) {
    return wrapper.getImage(url);
  }

  public InputStream getStream(String s) {
    return wrapper.getStream(s);
  }

  public Iterator getStreamKeys() {
    return wrapper.getStreamKeys();
  }

  /**
   * An IOException thrown by the wrapper's setStream reaches the caller unchanged.
   */
  public void setStream(String s, InputStream inputstream) throws IOException {
    wrapper.setStream(s, inputstream);
  }

  public void showDocument(URL url) {
    wrapper.showDocument(url);
  }

  public void showDocument(URL url, String s) {
    wrapper.showDocument(url, s);
  }

  public void showStatus(String s) {
    wrapper.showStatus(s);
  }

  /**
   * Lets code that holds only the AppletContext get back to the wrapper that serves it.
   */
  public AppletWrapper getWrapper() {
    return wrapper;
  }
}
