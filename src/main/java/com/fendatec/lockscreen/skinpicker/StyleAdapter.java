/*
 * Grid of lock styles for one page. Page 111 shows the PIN style drawables and any other page
 * shows the pattern ones, with the check mark on the tile at selectedIndex. selectedIndex starts
 * from the saved setting, and StyleViewHolder changes it on each tap.
 */
package com.fendatec.lockscreen.skinpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;

/**
 * 皮肤列表adapter
 *
 */
final class StyleAdapter extends RecyclerView.Adapter {

    final StylePageFragment fragment;
    /**
     * Index into the shown style array. A saved value past the array's end leaves no tile checked.
     */
    int selectedIndex;

    StyleAdapter(StylePageFragment fragment) {
        this.fragment = fragment;
        if (fragment.page == 111) {
            selectedIndex = AppSettings.getInstance().getPinStyle();
        } else {
            selectedIndex = AppSettings.getInstance().getPatternStyle();
        }
    }

    @Override
    public int getItemCount() {
        if (fragment.page == 111) {
            return fragment.pinStyles.length;
        } else {
            return fragment.patternStyles.length;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleViewHolder(this, fragment.activity.getLayoutInflater().inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        StyleViewHolder holder = (StyleViewHolder) h;
        // Example: a saved PIN style of 3 puts the check mark on the fourth tile.
        holder.checkMark.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        BaseActivity activity = fragment.activity;
        int res;
        if (fragment.page == 111) {
            res = fragment.pinStyles[position];
        } else {
            res = fragment.patternStyles[position];
        }
        ImageView image = holder.image;
        // Each entry is a drawable resource id handed to Glide. The placeholder shows until it
        // loads, and dontAnimate skips the fade-in on every rebind.
        Glide.with(activity).load(Integer.valueOf(res)).apply(new RequestOptions().placeholder(R.drawable.default_pic_v).dontAnimate()).into(image);
    }
}
