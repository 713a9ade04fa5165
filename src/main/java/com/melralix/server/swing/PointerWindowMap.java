/*
 * Thread-safe map from plugin port pointers to weak window references; every method locks on the
 * instance, and the two array getters return snapshot copies, so callers may iterate them while
 * other threads keep putting entries.
 */
package com.melralix.server.swing;

import com.melralix.server.pointer.PluginPortPointer;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class PointerWindowMap {
    private Map windowsByPointer;

    PointerWindowMap() {
        windowsByPointer = new HashMap();
    }

    public synchronized void put(PluginPortPointer pointer,
            WeakReference reference) {
        // Putting a pointer that is already present replaces its old reference, because HashMap
        // keys are unique by equals.
        windowsByPointer.put(pointer, reference);
    }

    /**
     * Returns null for a pointer that was never put.
     */
    public synchronized WeakReference get(PluginPortPointer pointer) {
        return (WeakReference) windowsByPointer.get(pointer);
    }

    public synchronized PluginPortPointer[] getPointers() {
        Set pointers = windowsByPointer.keySet();
        return (PluginPortPointer[]) pointers
                .toArray(new PluginPortPointer[pointers.size()]);
    }

    public synchronized WeakReference[] getReferences() {
        Collection references = windowsByPointer.values();
        return (WeakReference[]) references
                .toArray(new WeakReference[references.size()]);
    }
}
