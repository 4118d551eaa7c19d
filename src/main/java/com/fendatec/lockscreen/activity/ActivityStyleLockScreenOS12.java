/*
 * Shows the lock-style chooser as two fixed tabs, each a StylePageFragment paired with the title
 * at the same index. Tab gravity depends on the screen's smallest width.
 */
package com.fendatec.lockscreen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.fendatec.lockscreen.adapter.TabPagerAdapter;
import com.fendatec.lockscreen.skinpicker.StylePageFragment;
import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.util.PasswordPageTracker;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.view.CustomToolbarLayout;
import com.fendatec.lockscreen.view.pager.ViewPagerFixed;
import com.lb.library.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStyleLockScreenOS12 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);
        initBaseViews();

        CustomToolbarLayout toolbarLayout = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbarLayout.setupBackToolbar(this, getResources().getString(R.string.main_styles));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);
        List<String> pageTitles = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>();
        pageTitles.add(getString(R.string.pin_lock_style));
        pageTitles.add(getString(R.string.pattern_lock_style));
        pages.add(StylePageFragment.newInstance(111));
        pages.add(StylePageFragment.newInstance(222));

        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
        // The shorter side in dp decides the gravity. 1080x1920 at density 3.0 gives 360 dp, so
        // the tabs fill the bar. 1600x2560 at density 2.0 gives 800 dp, which is over 520, so they
        // are centered. The int cast truncates, so 520.9 dp counts as 520.
        boolean isTablet = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density) > 520;
        tabLayout.setTabGravity(isTablet ? TabLayout.GRAVITY_CENTER : TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages, pageTitles));

        PasswordPageTracker.trackPage(this);
    }
}
