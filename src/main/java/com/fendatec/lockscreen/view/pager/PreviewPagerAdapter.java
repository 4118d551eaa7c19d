/*
 * Backs a ViewPager with one full-screen ImageView per skin. instantiateItem builds a view, loads
 * the page's image through AmbientLightLoader and returns the view itself as the page key.
 * isViewFromObject matches pages by identity, and destroyItem removes them. setData swaps the
 * list, and because getItemPosition always answers POSITION_NONE, every existing page is dropped
 * and rebuilt.
 */
package com.fendatec.lockscreen.view.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendatec.lockscreen.module.blur.AmbientLightLoader;
import com.fendatec.lockscreen.module.skin.SkinUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen preview: one page per skin, showing its path.
 */
public final class PreviewPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount works before setData is called.
     */
    private List<SkinUrl> pages = new ArrayList<>();

    public PreviewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SkinUrl> list) {
        // Keeps the caller's list itself, not a copy; changing that list later without calling
        // setData leaves the pager stale.
        pages = list;
        notifyDataSetChanged();
    }

    public List<SkinUrl> getPages() {
        // Returns the same list the adapter reads from.
        return pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the skin's path into the new view.
        AmbientLightLoader.loadImage(context, pages.get(position).path, imageView);
        // An explicit match-parent size makes each page fill the pager.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view doubles as the key that is passed back to isViewFromObject and destroyItem.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView created in instantiateItem, so this cast always holds.
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt whenever the data is replaced.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
