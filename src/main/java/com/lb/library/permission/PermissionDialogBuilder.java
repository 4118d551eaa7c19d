/*
 * Builds an AlertDialog from DialogParams and a request code. The setters fill the builder, and
 * build reads the texts once. A tap on the positive button opens the app details settings screen
 * through startActivityForResult, so the activity receives the outcome in onActivityResult under
 * that code. The negative button has no listener and only dismisses the dialog.
 */
package com.lb.library.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lb.library.dialog.DialogParams;

/**
 * Rationale dialog for a refused permission: its positive button opens the app's settings page,
 * where the permission can be granted, for the given request code.
 */
public final class PermissionDialogBuilder {
    private final Activity activity;
    /**
     * Starts with empty texts, so build works even if setDialogParams is never called.
     */
    private DialogParams params = new DialogParams();
    /**
     * Stays 0 unless setRequestCode is called.
     */
    private int requestCode;

    public PermissionDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given object itself; its fields are read only when build runs.
     */
    public PermissionDialogBuilder setDialogParams(DialogParams params) {
        this.params = params;
        return this;
    }

    public PermissionDialogBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AlertDialog build() {
        return new AlertDialog.Builder(activity)
                .setTitle(params.title)
                .setMessage(params.message)
                .setNegativeButton(params.negativeText, null)
                .setPositiveButton(params.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI opens this app's own details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        // requestCode is read at click time, so calling setRequestCode later still
                        // changes the code for a dialog already built.
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .create();
    }
}
