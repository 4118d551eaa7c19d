package app.ui.attrs;

import com.fendatec.lockscreen.iphone12.R;

/**
 * Attribute ids of ColorTrackView: direction, progress, text, progress color, normal color, text
 * size. aapt numbers them in this (sorted) order, as obtainStyledAttributes needs.
 */
public final class StyleableIds {
    public static final int[] attrIdsHalf = {R.attr.ctv_direction, R.attr.ctv_progress, R.attr.ctv_text,
            R.attr.ctv_text_change_color, R.attr.ctv_text_origin_color, R.attr.ctv_text_size};
}
