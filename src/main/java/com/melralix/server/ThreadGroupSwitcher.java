/*
 * Computes a value on the browser thread while that thread temporarily belongs to a canvas's
 * thread group: the reflected field is set to the canvas group, the ValueProvider runs, and the
 * original group is restored.
 */
package com.melralix.server;

import com.melralix.server.util.ExceptionSwallower;
import com.melralix.server.util.ValueProvider;

import java.lang.reflect.Field;

class ThreadGroupSwitcher {

  private final Field threadGroupField = ReflectiveFieldCache.getField();

  public ThreadGroupSwitcher() {
  }

  public Object callInCanvasGroup(MozillaBrowserCanvas canvas, ValueProvider provider) {
    // Callers off the browser thread get an IllegalStateException before anything changes.
    checkBrowserThread();
    Thread currentThread = Thread.currentThread();
    ThreadGroup canvasGroup = canvas.getThreadGroup();
    ThreadGroup currentThreadGroup = currentThread.getThreadGroup();
    
    
    if (currentThreadGroup == canvasGroup)
      return provider.get();

    // Example: the thread is in group A and the canvas uses group B, so the field becomes B, the
    // provider runs, and A is restored in finally even if get() throws.
    boolean threadGroupChanged = setThreadGroup(currentThread, canvasGroup);
    try {
      return provider.get();
    } finally {
      if (threadGroupChanged)
        setThreadGroup(currentThread, currentThreadGroup);
    }
  }

  private boolean setThreadGroup(Thread thread, ThreadGroup wantedThreadGroup) {
    try {
      threadGroupField.set(thread, wantedThreadGroup);
      return true;
    } catch (Exception e) {
      ExceptionSwallower.swallow(e);
      return false;
    }
  }

  private void checkBrowserThread() {
    if (!BrowserFactory.isBrowserThread())
      throw new IllegalStateException(decode(""));
  }

  // Decodes an obfuscated string literal.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 57;
          break;
        case 1:
          key = 87;
          break;
        case 2:
          key = 47;
          break;
        case 3:
          key = 102;
          break;
        default:
          key = 24;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
