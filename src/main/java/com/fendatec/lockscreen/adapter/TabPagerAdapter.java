/*
 * Supplies a ViewPager with fragments and tab titles from two lists given to the constructor and
 * matched by position. The fragment list sets the page count, and a null fragment list means no
 * pages.
 */
package com.fendatec.lockscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendatec.lockscreen.base.BaseFragment;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private List fragments;
    private List titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List fragments, List titles) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public final int getCount() {
        if (this.fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (this.titles == null) {
            // Without titles, the fragment's simple class name is used as the tab label. This cast
            // needs every fragment to be a BaseFragment.
            return ((BaseFragment) this.fragments.get(position)).getClass().getSimpleName();
        }
        // The title list needs an entry for every fragment position, or get throws.
        return (String) this.titles.get(position);
    }
}
