/*
 * One page of the lock style picker. It holds ten PIN and twelve pattern style drawables, reads
 * its page code from the arguments and fills a three-column grid with a StyleAdapter. The order of
 * each array fixes the saved style numbers, since the adapter and holder store and read positions
 * in it.
 */
package com.fendatec.lockscreen.skinpicker;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.fendatec.lockscreen.base.BaseFragment;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.view.decoration.ItemSpacingDecoration;
import com.lb.library.DisplayUtils;

/**
 * 每一页的Fragment
 */
public final class StylePageFragment extends BaseFragment {

    /**
     * 111，密码样式；222，图案样式
     */
    int page;

    /**
     * PIN样式
     */
    int[] pinStyles = new int[]{
            R.drawable.pin_style_0,
            R.drawable.pin_style_1,
            R.drawable.pin_style_2,
            R.drawable.pin_style_3,
            R.drawable.pin_style_4,
            R.drawable.pin_style_5,
            R.drawable.pin_style_6,
            R.drawable.pin_style_7,
            R.drawable.pin_style_8,
            R.drawable.pin_style_9,
    };

    /**
     * 图案样式
     */
    int[] patternStyles = new int[]{
            R.drawable.pattern_style_circle,
            R.drawable.pattern_style_dot,
            R.drawable.pattern_style_heart,
            R.drawable.pattern_style_emoji,
            R.drawable.pattern_style_gift,
            R.drawable.pattern_style_donuts,
            R.drawable.pattern_style_planet,
            R.drawable.pattern_style_gem,
            R.drawable.pattern_style_start,
            R.drawable.pattern_style_bear,
            R.drawable.pattern_style_orange,
            R.drawable.pattern_style_chips,
    };

    /**
     * The page code goes into the arguments, which the framework keeps across fragment
     * re-creation, and initView reads it back.
     */
    public static StylePageFragment newInstance(int page) {
        StylePageFragment f = new StylePageFragment();
        Bundle b = new Bundle();
        b.putInt("page", page);
        f.setArguments(b);
        return f;
    }
    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Without arguments, page stays 0, which StyleAdapter treats like any page other than
            // 111.
            page = getArguments().getInt("page");
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(DisplayUtils.dpToPx(activity, 2.0F)));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turned off so the notifyItemChanged calls made on selection rebind tiles in place
        // instead of cross-fading them.
        itemAnimator.setSupportsChangeAnimations(false);
        // The adapter reads page and the arrays from this fragment, so page must be set first.
        recyclerView.setAdapter(new StyleAdapter(this));
    }
}
