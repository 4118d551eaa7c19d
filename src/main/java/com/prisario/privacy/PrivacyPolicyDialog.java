/*
 * Shows a non-cancelable policy dialog and remembers agreement in private shared preferences.
 * shouldShow reads that flag, and show writes it only on agreement, before calling the listener. A
 * disagreement stores nothing, so shouldShow stays true and the dialog can come up again on the
 * next check.
 */
package com.prisario.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fendatec.lockscreen.iphone12.R;

/**
 * Asks for agreement to the privacy policy until the user has agreed once.
 */
public final class PrivacyPolicyDialog {
    private static final String PREFS = "privacy_policy";
    private static final String KEY_AGREED = "agreed";

    private PrivacyPolicyDialog() {
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean shouldShow(Activity activity) {
        // Defaults to false when the key is missing, so a fresh install shows the dialog.
        return !prefs(activity).getBoolean(KEY_AGREED, false);
    }

    public static void show(final Activity activity, final PrivacyPolicyListener listener) {
        // Back and outside touches can't dismiss it, so the user must press one of the two
        // buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background but updates the in-memory value
                        // at once, so a shouldShow call made from onAgree already sees true.
                        prefs(activity).edit().putBoolean(KEY_AGREED, true).apply();
                        listener.onAgree();
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is saved here, so agreement is still pending afterwards.
                        listener.onDisagree();
                    }
                })
                .show();
    }
}
