/*
 * Routes every tap on its view to the password lock screen's onBackPressed, so the view behaves
 * like the system back key.
 */
package com.fendatec.lockscreen.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
    final PasswordActivityLockScreenOS12 activity;

    BackClickListener(PasswordActivityLockScreenOS12 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
