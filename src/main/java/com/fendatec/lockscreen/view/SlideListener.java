package com.fendatec.lockscreen.view;

/**
 * What the slide page reports to the lock screen.
 */
public interface SlideListener {

    /**
     * The drag went far enough to unlock.
     */
    void onSlideFinished();

    /**
     * The content's alpha while dragging, from 1 at rest to 0 at the full distance.
     */
    void onContentAlphaChanged(float alpha);
}
