/*
 * Draws with one white stroke paint, 3dp wide. setState and setProgress store their value and
 * invalidate, and onDraw picks the ring, the arrow or the arc from the state.
 */
package com.fendatec.lockscreen.module.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lb.library.DisplayUtils;

/**
 * A skin's download state over its image: 0 a ring with an arrow (tap to download), 1 a ring,
 * 2 the arc of the progress; in state 3 (downloaded) it is gone.
 */
public class DownloadProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    private float progress;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(context, 3));
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // State 3 hides the view entirely, so onDraw is not reached for it; any other value shows
        // the view.
        setVisibility(state == 3 ? GONE : VISIBLE);
        invalidate();
    }

    /**
     * A fraction from 0 to 1.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves one stroke width of margin, so the stroke is not clipped at the edges.
        // Example: a 48×36 px view with a 9 px stroke gives r = min(24, 18) − 9 = 9.
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        if (state == 2) {
            // The arc starts at −90°, the top, and sweeps clockwise 360 × progress degrees.
            // Example: progress 0.25 draws a quarter arc from 12 to 3 o'clock. States 0 and 1 draw
            // the full circle instead.
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360 * progress, false, paint);
        } else {
            canvas.drawCircle(cx, cy, r, paint);
        }
        if (state == 0) {
            // A downward arrow: a shaft from r/2 above the centre to r/2 below it, plus two heads
            // that start at (±r/3, +r/6) and meet at the tip.
            canvas.drawLine(cx, cy - r / 2, cx, cy + r / 2, paint);
            canvas.drawLine(cx - r / 3, cy + r / 6, cx, cy + r / 2, paint);
            canvas.drawLine(cx + r / 3, cy + r / 6, cx, cy + r / 2, paint);
        }
    }
}
