/*
 * Vertical layout that inflates a spacer and a Toolbar into itself and installs that toolbar as an
 * activity's support action bar. onFinishInflate picks up the two children, and setupToolbar or
 * setupBackToolbar must run after it, since both use the toolbar and spacer.
 */
package com.fendatec.lockscreen.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.iphone12.R;

public class CustomToolbarLayout extends LinearLayout {

    private Toolbar toolbar;
    private Space spacer;
    private ActionBar actionBar;

    public CustomToolbarLayout(Context context) {
        this(context, null);
    }

    public CustomToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_custom_toolbar, this);
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    public final void setupBackToolbar(BaseActivity baseActivity, String title) {
        setupToolbar(baseActivity, title, R.drawable.vector_back_balck,
                new BackClickListener(this, baseActivity));
    }

    public final void setupToolbar(BaseActivity baseActivity, String title, int navId, View.OnClickListener listener) {
        setMatchParentLayout(spacer);
        toolbar.setTitle(title);

        baseActivity.setSupportActionBar(toolbar);

        actionBar = baseActivity.getSupportActionBar();

        // A navId of 0 leaves the navigation icon and listener unset, so the listener is ignored.
        if (navId != 0) {
            toolbar.setNavigationIcon(navId);
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    private static void setMatchParentLayout(View v) {
        // Below KitKat the spacer keeps its XML layout params; from KitKat on it gets full width
        // and zero height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        if (null != v) {
            v.setLayoutParams(params);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Relies on child order: index 0 must be the Space and index 1 the Toolbar, or the casts
        // throw. These fields are only set when this layout is itself inflated from XML.
        spacer = (Space) getChildAt(0);
        toolbar = (Toolbar) getChildAt(1);
        toolbar.setTitleTextAppearance(getContext(), R.style.M_Toolbar_Title);
    }

}
