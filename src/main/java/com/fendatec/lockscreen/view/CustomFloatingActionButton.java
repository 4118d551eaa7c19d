/*
 * Floating action button that sets itself as its own click listener, with an empty handler, and
 * cancels any pending run of its ResetRunnable each time show() is called; show() is final, so
 * subclasses cannot drop that step.
 */
package com.fendatec.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melnykov.fab.FloatingActionButton;

public class CustomFloatingActionButton extends FloatingActionButton implements View.OnClickListener {

    private Runnable resetRunnable = new ResetRunnable(this);

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void show() {
        removeCallbacks(resetRunnable);
        super.show();
    }

}
