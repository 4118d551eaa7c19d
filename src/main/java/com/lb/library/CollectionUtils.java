/*
 * Collection helper that lets callers read a size without a null check first.
 */
package com.lb.library;

import java.util.Collection;

public final class CollectionUtils {

    /**
     * The size, 0 for null.
     */
    public static int size(Collection collection) {
        return collection == null ? 0 : collection.size();
    }
}
