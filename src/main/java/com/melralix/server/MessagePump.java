/*
 * Singleton that pumps native window messages only when BrowserFactory.getResultCode() returns 0;
 * for any other code, both pump methods do nothing.
 */
package com.melralix.server;

class MessagePump {

  private static final MessagePump INSTANCE = new MessagePump();

  /**
   * Timeout that pumpDefault passes; pumpAll passes -1 instead.
   */
  private static final int DEFAULT_TIMEOUT = 50;

  private MessagePump() {
  }

  public static MessagePump instance() {
    return INSTANCE;
  }

  public void pumpDefault() {
    pump(DEFAULT_TIMEOUT);
  }

  public void pumpAll() {
    pump(-1);
  }

  private static void pump(int xulrunnerTimeout) {
    if (BrowserFactory.getResultCode() == 0) {
      NativeMozillaLibrary.processWindowsMessages(xulrunnerTimeout);
    }
  }
}
