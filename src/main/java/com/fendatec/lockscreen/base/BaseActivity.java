/*
 * Gives every screen one place to set the status-bar colour and to receive permission results from
 * PermissionUtils. Both permission hooks are empty here, so a subclass must override them to act
 * on a result.
 */
package com.fendatec.lockscreen.base;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.fendatec.lockscreen.iphone12.R;
import com.lb.library.permission.PermissionUtils;

import java.util.List;

/**
 * Base of the app's screens: the status bar colour, and the permission results that
 * com.lb.library.permission hands back.
 */
public class BaseActivity extends AppCompatActivity implements PermissionUtils.PermissionCallbacks {

    /**
     * Called after setContentView by screens with a toolbar.
     */
    protected void initBaseViews() {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, List granted) {
    }

    public void showPermissionRationale(int requestCode, List permissions) {
    }
}
