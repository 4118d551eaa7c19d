/*
 * Predicate over raw objects, used by ListUtils.remove to pick the items to drop.
 */
package com.lb.library;

public interface Filter {
    boolean accept(Object item);
}
