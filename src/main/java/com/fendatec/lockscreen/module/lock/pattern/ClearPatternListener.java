/*
 * Animator listener that resets a PatternLockView once the error shake ends: onAnimationEnd calls
 * clearPattern, which unmarks the dots, empties the selection and turns touch input back on; the
 * other callbacks do nothing.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import android.animation.Animator;

final class ClearPatternListener
        implements Animator.AnimatorListener {
    final PatternLockView view;

    ClearPatternListener(PatternLockView paramCustomLockPatternView) {
        this.view = paramCustomLockPatternView;
    }

    @Override
    public final void onAnimationCancel(Animator paramAnimator) {
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        this.view.clearPattern();
    }

    @Override
    public final void onAnimationRepeat(Animator paramAnimator) {
    }

    @Override
    public final void onAnimationStart(Animator paramAnimator) {
    }
}
