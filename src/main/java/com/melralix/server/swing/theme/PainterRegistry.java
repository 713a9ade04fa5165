/*
 * Maps integer painter ids to WidgetTheme instances in a HashMap keyed by the boxed id.
 * Registering an id again replaces the earlier theme. contains is false both for ids never
 * registered and for ids registered with null.
 */
package com.melralix.server.swing.theme;

import java.util.HashMap;
import java.util.Map;

public class PainterRegistry {

    private final Map painters;

    public PainterRegistry() {
        painters = new HashMap();
    }

    public WidgetTheme get(int painterId) {
        return (WidgetTheme) painters.get(toKey(painterId));
    }

    public void register(int painterId, WidgetTheme painter) {
        painters.put(toKey(painterId), painter);
    }

    public boolean contains(int painterId) {
        return get(painterId) != null;
    }

    private Integer toKey(int painterId) {
        return new Integer(painterId);
    }

}
