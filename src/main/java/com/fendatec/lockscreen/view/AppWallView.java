/*
 * Shows the app wall count held by the AppWallManager singleton in a badge, and opens the app wall
 * on a tap anywhere on the view. Between attach and detach the view is registered as a count
 * listener, so the badge follows the manager. A scale animation plays when the view turns visible.
 */
package com.fendatec.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.prisario.appwall.AppWallCountView;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.listener.AppWallCountListener;
import com.fendatec.lockscreen.iphone12.R;

/**
 * 礼物入口：显示应用墙数量，点击打开应用墙
 */
public class AppWallView extends RelativeLayout implements View.OnClickListener, AppWallCountListener {
    private final Animation scaleAnimation;
    private final AppWallCountView countView;
    /**
     * Last visibility seen by onVisibilityChanged; starting at GONE lets the first VISIBLE report
     * animate.
     */
    private int visibility = GONE;

    public AppWallView(Context context, AttributeSet attributes) {
        super(context, attributes);
        inflate(context, R.layout.layout_main_gift, this);
        countView = (AppWallCountView) findViewById(R.id.main_gift_count);
        setOnClickListener(this);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.appwall_ainm_scale);
    }

    @Override
    public final void onCountChanged() {
        int count = AppWallManager.getInstance().getCount();
        countView.setCountText(String.valueOf(count));
    }

    @Override
    protected void onAttachedToWindow() {
        // Refreshes the badge before registering, so it is current even if no change event arrives
        // later.
        onCountChanged();
        AppWallManager.getInstance().addCountListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        AppWallManager.getInstance().removeCountListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        AppWallManager.getInstance().showAppWall(getContext());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change counts: GONE then VISIBLE plays the animation once, while a repeated
        // VISIBLE report does nothing. The value passed in belongs to changedView, which can be an
        // ancestor.
        if (this.visibility != visibility) {
            this.visibility = visibility;
            if (this.visibility == VISIBLE) {
                startAnimation(scaleAnimation);
            }
        }
    }
}
