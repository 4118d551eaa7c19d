/*
 * Animation callback for the slide page's hint. Only the end event matters: it hides the hint view
 * and schedules the layout itself to run again.
 */
package com.fendatec.lockscreen.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the hint when its animation ends and, while the slide page is attached, starts it again
 * a second later.
 */
final class SlideAnimationListener implements Animation.AnimationListener {
    final SlideLayout layout;

    SlideAnimationListener(SlideLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's space, so the layout does not shift between loops.
        layout.trackView.setVisibility(View.INVISIBLE);
        // Without this check, the loop would keep posting to a page that is no longer attached.
        if (!layout.detached) {
            layout.postDelayed(layout, 1000);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
