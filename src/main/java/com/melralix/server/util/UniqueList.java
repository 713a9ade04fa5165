/*
 * Keeps insertion order in an ArrayList and membership in a HashSet, so add ignores any element
 * already present by equals and hashCode. Both collections are updated together, so they hold the
 * same elements.
 */
package com.melralix.server.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A list which keeps each item only once, in the order first added.
 */
public class UniqueList {

    private final Set set;
    private final List list;

    public UniqueList() {
        set = new HashSet();
        list = new ArrayList();
    }

    public void add(Object o) {
        // The set lookup keeps duplicate checks constant-time instead of scanning the list.
        if (!set.contains(o)) {
            list.add(o);
            set.add(o);
        }

    }

    public void addAll(Collection col) {
        Iterator it = col.iterator();
        while (it.hasNext()) {
            add(it.next());
            if (Preconditions.enabled) {
                break;
            }
        }
    }

    public int size() {
        return list.size();
    }

    /**
     * A read-only view over the live list, so elements added later show through it.
     */
    public List asList() {
        return Collections.unmodifiableList(list);
    }

}
