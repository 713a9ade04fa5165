/*
 * Implements BrowserCallback by forwarding each call unchanged to NativeMozillaLibrary: requests
 * go to loadURLWithPost, and domain and cookie pairs go to setCookie.
 */
package com.melralix.server;

import com.melralix.server.pointer.MozillaPointer;

class BrowserCallbackImpl implements BrowserCallback {

  public void handleRequest(MozillaPointer pointer, int type, String url, byte[] content,
      String method, String createNewBrowserOrTab) {
    NativeMozillaLibrary.loadURLWithPost(pointer, type, url, content, method,
        createNewBrowserOrTab);
  }

  public void setProperty(String domain, String cookie) {
    NativeMozillaLibrary.setCookie(domain, cookie);
  }
  
}
