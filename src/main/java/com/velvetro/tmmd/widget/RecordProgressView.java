/*
 * A view that fills a coloured bar from the left in proportion to the seconds recorded out of 30.
 * setProgress clamps the value and redraws, and clear resets it to zero.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording's progress bar: the part of the 30-second limit recorded so far.
 */
public class RecordProgressView extends View {

    private static final float MAX_SECONDS = 30f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float seconds;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF5C8A"));
    }

    /** @param seconds recorded so far */
    public void setProgress(float seconds) {
        // Clamped to 0..30: -2 becomes 0 and 45 becomes 30, so the bar never runs past the view.
        this.seconds = Math.max(0f, Math.min(MAX_SECONDS, seconds));
        invalidate();
    }

    public void clear() {
        setProgress(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar's width is the view width times seconds over 30; e.g. 12 seconds in a 600 px
        // view fills 240 px.
        canvas.drawRect(0, 0, getWidth() * seconds / MAX_SECONDS, getHeight(), paint);
    }
}
