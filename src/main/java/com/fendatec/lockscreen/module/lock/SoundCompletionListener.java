/*
 * Finishes an unlock that was held back for the unlock sound: removes the overlay, posts
 * FinishLockEvent and clears unlocking, the same steps performPendingAction takes when no sound
 * plays.
 */
package com.fendatec.lockscreen.module.lock;

import android.media.MediaPlayer;

import com.fendatec.lockscreen.module.event.FinishLockEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

    private final LockScreenManager owner;

    SoundCompletionListener(LockScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        owner.hide();
        MainThreadBus.getInstance().post(new FinishLockEvent());
        owner.unlocking = false;
    }

}
