/*
 * Creates the WeakReference that WindowRegistry stores for each window it registers.
 */
package com.melralix.server.swing;

import java.lang.ref.WeakReference;

interface ReferenceFactory {
    WeakReference createReference(SwingWindow window);
}
