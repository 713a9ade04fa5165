/*
 * Implements PointerProvider by asking the canvas for its current native pointer on every call
 * rather than keeping a copy.
 */
package com.melralix.server;

import com.melralix.server.find.PointerProvider;
import com.melralix.server.pointer.MozillaPointer;

/*default*/class PointerProviderAdapter implements PointerProvider {
    private final MozillaBrowserCanvas canvas;

    /*default*/PointerProviderAdapter(MozillaBrowserCanvas canvas) {
        this.canvas = canvas;
    }


    public MozillaPointer getPointer() {
        return this.canvas.currentPointer();
    }
}
