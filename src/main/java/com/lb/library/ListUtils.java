package com.lb.library;

import java.util.Iterator;
import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    /**
     * Removes every item the filter accepts.
     */
    public static void remove(List list, Filter filter) {
        // Removing through the iterator avoids ConcurrentModificationException. The list must
        // support removal, so a fixed-size list such as one from Arrays.asList throws
        // UnsupportedOperationException.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            if (filter.accept(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
