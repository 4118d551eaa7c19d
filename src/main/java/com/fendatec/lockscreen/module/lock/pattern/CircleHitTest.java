/*
 * Strict circle hit test on squared distances, avoiding a square root; a touch exactly on the edge
 * misses.
 */
package com.fendatec.lockscreen.module.lock.pattern;

public final class CircleHitTest {
    static boolean isInsideCircle(double circleX, double circleY, double radius, double touchX, double touchY) {
        double x = circleX - touchX;
        double y = circleY - touchY;
        double distance = x * x + y * y;
        return distance < radius * radius;
    }
}
