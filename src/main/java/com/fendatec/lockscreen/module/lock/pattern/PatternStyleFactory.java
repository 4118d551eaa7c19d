/*
 * Chooses the dot style from the number returned by AppSettings.getPatternStyle: 0 to 11 map to
 * the listed subclasses, and any other value falls back to the base PatternStyle.
 * PatternLockView.initPaints calls it, so a changed setting shows only after initPaints runs
 * again.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import com.fendatec.lockscreen.util.AppSettings;

public final class PatternStyleFactory {
    static PatternStyle createStyle() {
        switch (AppSettings.getPatternStyle()) {
            // Reached for any number outside 0 to 11.
            default:
                return new PatternStyle();
            case 0:
                return new CirclePatternStyle();
            case 1:
                return new DotPatternStyle();
            case 2:
                return new HeartPatternStyle();
            case 3:
                return new EmojiPatternStyle();
            case 4:
                return new GiftPatternStyle();
            case 5:
                return new DonutsPatternStyle();
            case 6:
                return new PlanetPatternStyle();
            case 7:
                return new GemPatternStyle();
            case 8:
                return new StartPatternStyle();
            case 9:
                return new BearPatternStyle();
            case 10:
                return new OrangePatternStyle();
            case 11:
                return new ChipsPatternStyle();
        }
    }
}
