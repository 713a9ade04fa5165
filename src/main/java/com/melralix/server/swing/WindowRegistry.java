/*
 * Looks up SwingWindows by plugin port pointer through weak references, so the registry never
 * keeps a window alive; lookups return null and listings skip windows that have already been
 * collected.
 */
package com.melralix.server.swing;

import com.melralix.server.pointer.PluginPortPointer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

class WindowRegistry {
    private final PointerWindowMap pointerMap;

    private final ReferenceFactory referenceFactory;

    public WindowRegistry() {
        this.pointerMap = new PointerWindowMap();
        this.referenceFactory = new WeakReferenceFactory(this);
    }

    /**
     * Takes the reference factory from the caller instead of creating a WeakReferenceFactory.
     */
    WindowRegistry(ReferenceFactory referenceFactory) {
        this.pointerMap = new PointerWindowMap();
        this.referenceFactory = referenceFactory;
    }

    public void register(PluginPortPointer pointer, SwingWindow window) {
        pointerMap.put(pointer, createReference(window));
    }

    public SwingWindow getWindow(PluginPortPointer pointer) {
        return dereference(pointerMap.get(pointer));
    }

    /**
     * Keys of collected windows stay in the map, so this may list pointers for which getWindow
     * returns null.
     */
    public PluginPortPointer[] getPointers() {
        return pointerMap.getPointers();
    }

    public SwingWindow[] getWindows() {
        List windows = new LinkedList();
        WeakReference[] references = pointerMap.getReferences();
        for (int i = 0; i < references.length; i++) {
            SwingWindow window = (SwingWindow) references[i].get();
            if (window != null) {
                windows.add(window);
            }
            // A nonzero SwingWindow.interruptFlag ends the scan early, so the array then holds
            // only the windows found before that point.
            if (SwingWindow.interruptFlag != 0) {
                break;
            }
        }
        return (SwingWindow[]) windows
                .toArray(new SwingWindow[windows.size()]);
    }

    private WeakReference createReference(SwingWindow window) {
        return referenceFactory.createReference(window);
    }

    private SwingWindow dereference(WeakReference reference) {
        // A pointer that was never registered yields a null reference here.
        if (reference == null) {
            return null;
        }
        return (SwingWindow) reference.get();
    }
}
