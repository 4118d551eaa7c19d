package com.prisario.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Badge showing the app wall's count; part of the stand-in for the maker's promotion service.
 */
public class AppWallCountView extends TextView {
    public AppWallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountText(String text) {
        setText(text);
    }
}
