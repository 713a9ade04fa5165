/*
 * Turns an AWT KeyEvent into a native key dispatch. execute reads the char, the key code and the
 * adjusted modifiers, builds a NativeKeyEvent, and hands all of them to a NativeKeyEventTask run
 * through runOnMozillaThread. The BrowserFactory result code selects platform-specific handling,
 * and the static getters let that task read the window and kind.
 */
package com.melralix.server;

import com.melralix.server.keyinput.KeyEventMapper;
import com.melralix.server.keyinput.NativeKeyEvent;
import com.melralix.server.pointer.SwingWindowPointer;

import java.awt.event.KeyEvent;

public class DispatchKeyEventTask extends BrowserCommand {

    private final SwingWindowPointer window;
    private final KeyEvent keyEvent;
    private final int kind;

    public DispatchKeyEventTask(
            MozillaBrowserCanvas canvas,
            final SwingWindowPointer window,
            int kind, KeyEvent keyEvent) {

        super(canvas);
        this.kind = kind;
        this.window = window;
        this.keyEvent = keyEvent;
    }

    @Override
    public boolean execute() {
        final char ch = keyEvent.getKeyChar();
        final int keyCode = keyEvent.getKeyCode();
        final int modifiers = modifiersOf();
        final NativeKeyEvent event = createKeyEvent();
        NativeKeyEventTask dispatcher = new NativeKeyEventTask(this, ch, modifiers, keyCode, event);
        NativeMozillaLibrary.runOnMozillaThread(dispatcher);
        return false;
    }

    private NativeKeyEvent createKeyEvent() {
        // Only result code 0 gets an event mapped by KeyEventMapper; other codes send
        // NativeKeyEvent.EMPTY.
        return !isSpecialMode() ? NativeKeyEvent.EMPTY
                : new KeyEventMapper().convert(keyEvent, kind);
    }

    private int modifiersOf() {
        int modifiers = keyEvent.getModifiers();
        // Under result code 2 with kind 30, bit 8 is cleared from the modifiers, so 10 becomes 2;
        // all other bits are kept.
        if (isMacMode() && isKeyCode30()) {
            // clear modifier bit 8
            modifiers = modifiers & ~8;
        }
        return modifiers;
    }

    private boolean isSpecialMode() {
        return 0 == BrowserFactory.getResultCode();
    }

    private boolean isMacMode() {
        return 2 == BrowserFactory.getResultCode();
    }

    private boolean isKeyCode30() {
        return 30 == kind;
    }

    static SwingWindowPointer getWindow(DispatchKeyEventTask task) {
        return task.window;
    }

    static int getKind(DispatchKeyEventTask task) {
        return task.kind;
    }

}
