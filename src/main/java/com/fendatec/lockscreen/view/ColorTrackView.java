/*
 * Draws one line of text centred in the view, split at a point set by progress: one side is
 * painted in the progress colour and the rest in the normal colour. Text, size, colours, progress
 * and direction come from XML attributes read once in the constructor, where the text width and
 * bounds are also measured. onMeasure sizes the view around the text and computes textX, and
 * onDraw then paints the text twice, each pass clipped to its own slice.
 */
package com.fendatec.lockscreen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fendatec.lockscreen.iphone12.R;

public class ColorTrackView extends View {
    private String text = "";
    /**
     * Default of 10sp in pixels; getResources works here because field initialisers run after the
     * View constructor.
     */
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
            getResources().getDisplayMetrics());
    private int normalColor = Color.BLACK;
    private int progressColor = Color.RED;
    private float progress;
    /**
     * 0 paints the progress colour from the left edge; any other value paints it from the right
     * edge.
     */
    private int direction = 0;
    private Rect textBounds = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textWidth;
    private int contentWidth;
    private int textX;

    public ColorTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ColorTrackView);
        // Without the text attribute the empty default stays.
        text = ta.hasValue(R.styleable.ColorTrackView_ctv_text)
                ? ta.getString(R.styleable.ColorTrackView_ctv_text) : text;
        textSize = ta.getDimensionPixelSize(
                R.styleable.ColorTrackView_ctv_text_size, textSize);
        normalColor = ta.getColor(R.styleable.ColorTrackView_ctv_text_origin_color,
                normalColor);
        progressColor = ta.getColor(
                R.styleable.ColorTrackView_ctv_text_change_color, progressColor);
        progress = ta.getFloat(R.styleable.ColorTrackView_ctv_progress, 0);
        direction = ta.getInt(R.styleable.ColorTrackView_ctv_direction, direction);
        ta.recycle();

        paint.setTextSize(textSize);
        // textWidth is the advance width used for layout and the colour split; textBounds is the
        // tight ink box used for height and baseline.
        textWidth = (int) paint.measureText(text);
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With textX 50, textWidth 120 and progress 0.25, direction 0 clips the progress colour to
        // 50..80 and the normal colour to 80..170; the other direction gives normal 50..140 and
        // progress 140..170.
        if (direction == 0) {
            drawTextItem(canvas, progressColor, textX,
                    (int) (textX + progress * textWidth));
            drawTextItem(canvas, normalColor, (int) (textX + progress * textWidth),
                    textX + textWidth);
        } else {
            drawTextItem(canvas, normalColor, textX,
                    (int) (textX + (1 - progress) * textWidth));
            drawTextItem(canvas, progressColor,
                    (int) (textX + (1 - progress) * textWidth), textX + textWidth);
        }
    }

    private void drawTextItem(Canvas canvas, int color, int left, int right) {
        paint.setColor(color);
        canvas.save();
        canvas.clipRect(left, 0, right, getMeasuredHeight());
        // Each slice draws the whole string at the same origin, so only the clip decides which
        // colour shows; the baseline centres the ink box's height vertically.
        canvas.drawText(text, textX, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                width = textWidth;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
        // Under AT_MOST the text size is capped by the limit before padding is added: limit 100,
        // text 120 and padding 10 on each side give 120.
        width = widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width;
        width += getPaddingLeft() + getPaddingRight();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height = 0;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = textBounds.height();
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, heightSize) : height;
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // textX is only valid after a measure pass. It centres the text in the content width,
        // after the left padding: padding 10, content 200 and text 120 give 50.
        textX = getPaddingLeft() + contentWidth / 2 - textWidth / 2;
    }
    
}
