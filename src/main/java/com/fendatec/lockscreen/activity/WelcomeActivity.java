/*
 * Launcher splash that, as the root of its task, waits two seconds and lets WelcomeHandler choose
 * between the privacy dialog and the main lock screen; startMainActivity is the shared exit used
 * by both follow-up runnables.
 */
package com.fendatec.lockscreen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.iphone12.R;

public class WelcomeActivity extends BaseActivity {
    /**
     * Bound to the creating thread's looper, so handleMessage runs on the UI thread.
     */
    Handler handler = new WelcomeHandler(this, Looper.myLooper());

    static void startMainActivity(WelcomeActivity activity) {
        // Clears any pending delayed message so navigation cannot be triggered again after
        // leaving.
        activity.handler.removeCallbacksAndMessages(null);
        activity.startActivity(new Intent(activity, MainLockScreenOS12Activity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Draws into the notch area on API 28+.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        // When the activity is not its task's root it closes at once and schedules nothing.
        if (!isTaskRoot()) {
            finish();
        } else {
            // Message 0 is the only what value WelcomeHandler acts on.
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
