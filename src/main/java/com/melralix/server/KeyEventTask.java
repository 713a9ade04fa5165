package com.melralix.server;

import com.melralix.swing.event.KeyEvent;

/**
 * This class is responsible for dispatching key events to the browser's
 * listeners
 */
public class KeyEventTask extends BrowserTask {
  public static final int KIND_REPEAT = 7;
  public static final int KIND_RELEASE = 8;
  public static final int KIND_PRESS = 9;
  protected int kind;
  protected int modifiers;
  protected int keyCode;
  protected char keyChar;

  static int lastKeyCode = 0;

  /**
   * <p>
   * Constructs a KeyEventTask instance associated a
   * <code>MozillaBrowserCanvas</code> instance.
   * </p>
   * 
   * @param mozBrCanvas
   *            the host/browser instance associated with this event
   * @param kind
   *            the type of event. e.g. KIND_PRESS, KIND_RELEASE,
   *            KIND_REPEAT
   * @param modifiers
   *            the native modifier bits
   * @param keyCode
   *            the value of the key that caused it to fire
   * @param keyChar
   *            the character of key that caused it to fire
   */
  public KeyEventTask(MozillaBrowserCanvas mozBrCanvas, int kind,
      int modifiers, int keyCode, char keyChar) {
    super(mozBrCanvas);

    /* reconciling Mozilla and Java here */
    if (keyCode == 13) {
      keyCode = 10; /* Enter */
    }

    this.kind = kind;

    // mapping the native modifier bits to Java's extended modifier masks
    if ((modifiers & 0x01) != 0) {
      this.modifiers |= 0x40; // InputEvent.SHIFT_DOWN_MASK
    }

    if ((modifiers & 0x02) != 0) {
      this.modifiers |= 0x80; // InputEvent.CTRL_DOWN_MASK
    }

    if ((modifiers & 0x04) != 0) {
      this.modifiers |= 0x100; // InputEvent.META_DOWN_MASK
    }

    if ((modifiers & 0x08) != 0) {
      this.modifiers |= 0x200; // InputEvent.ALT_DOWN_MASK
    }

    this.keyCode = keyCode;
    this.keyChar = keyChar;
  }

  /**
   * <p>
   * Notifies the browser's listeners of the event.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    boolean trace = NativeMozillaLibrary.trace;

    switch (kind) {
    case KIND_REPEAT:
      canvas.fireKeyPress(new KeyEvent(canvas.getComponent(), 401,
          modifiers, lastKeyCode, keyChar));
      if (!trace)
        break;
    case KIND_PRESS:
      lastKeyCode = keyCode;
      canvas.fireKeyDown(new KeyEvent(canvas.getComponent(),
          401, modifiers, keyCode, keyChar));
      if (!trace)
        break;
    case KIND_RELEASE:
      canvas.fireKeyUp(new KeyEvent(canvas.getComponent(), 402,
          modifiers, keyCode, keyChar));
    }
  }
}
