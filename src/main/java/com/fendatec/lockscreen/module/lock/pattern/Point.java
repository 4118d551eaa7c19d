/*
 * Square dot cell as a RectF: corner at left and top, side outSize; index is its 1-based number in
 * the pattern string.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import android.graphics.RectF;

public class Point
        extends RectF {
    // Dot state: 0 normal, 1 selected, 2 error
    int state = 0;
    int index;

    Point(float left, float top, float outSize, int index) {
        this.left = left;
        this.top = top;
        this.right = (left + outSize);
        this.bottom = (top + outSize);
        this.index = index;
    }
}
