/*
 * Animator listener that PinLockView attaches to its shake animation; only the end event does
 * anything.
 */
package com.fendatec.lockscreen.module.lock.pin;

import android.animation.Animator;

final class ShakeEndListener implements Animator.AnimatorListener {
  final PinLockView view;

  ShakeEndListener(PinLockView pinLockView) {
    this.view = pinLockView;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}

  @Override
  public final void onAnimationEnd(Animator animator) {
    this.view.clearInput();
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationStart(Animator animator) {}
}
