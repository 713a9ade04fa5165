/*
 * Command that forwards a focus gain or loss for a Swing window pointer to the native engine,
 * passing the deferred flag through unchanged; execute always returns false and does not check the
 * canvas pointer.
 */
package com.melralix.server;

import com.melralix.server.pointer.SwingWindowPointer;

public class DispatchFocusEventTask extends BrowserCommand {

    private final SwingWindowPointer window;
    private final boolean focused;
    private final boolean deferred;

    public DispatchFocusEventTask(
            MozillaBrowserCanvas canvas,
            boolean focused,
            SwingWindowPointer window,
            boolean deferred) {

        super(canvas);

        this.focused = focused;
        this.window = window;
        this.deferred = deferred;
    }

    @Override
    public boolean execute() {
        NativeMozillaLibrary.dispatchFocusEvent(window, focused, deferred);
        return false;
    }
}
