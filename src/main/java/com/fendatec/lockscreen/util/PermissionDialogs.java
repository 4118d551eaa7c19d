/*
 * Fills DialogParams with the storage permission's title and button texts, ready to be passed to
 * PermissionDialogBuilder.
 */
package com.fendatec.lockscreen.util;

import android.content.Context;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.dialog.DialogParams;

/**
 * Texts of the rationale dialogs shown when a permission was refused; the caller sets the message.
 */
public final class PermissionDialogs {

    public static DialogParams createStorageDialog(Context context) {
        DialogParams params = new DialogParams();
        params.title = context.getString(R.string.skin_permission_title);
        params.positiveText = context.getString(R.string.skin_permission_settings);
        params.negativeText = context.getString(R.string.skin_permission_cancel);
        // message stays null until the caller sets it; each call builds a new object, so callers
        // can change it freely.
        return params;
    }
}
