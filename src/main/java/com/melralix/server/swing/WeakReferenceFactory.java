/*
 * Wraps each window in a plain WeakReference with no reference queue, so registering a window
 * never keeps it from being garbage collected.
 */
package com.melralix.server.swing;

import java.lang.ref.WeakReference;

class WeakReferenceFactory implements ReferenceFactory {
    private final WindowRegistry registry;

    WeakReferenceFactory(WindowRegistry registry) {
        this.registry = registry;
    }

    public WeakReference createReference(SwingWindow window) {
        return new WeakReference(window);
    }
}
