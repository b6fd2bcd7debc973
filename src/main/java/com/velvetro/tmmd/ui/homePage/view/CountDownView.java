/*
 * Draws a translucent dark circle sized to the view's smaller side, with the count centered in
 * white. The count drops through a Runnable posted on the view's own queue; setTime only sets and
 * redraws, and detaching cancels pending ticks.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round countdown: setTime(seconds) then start() shows the seconds left in a circle, one less
 * each second, down to 0.
 */
public class CountDownView extends View {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops at 0 without reposting. For example, setTime(3) then start() draws 2, 1, 0
            // about a second apart; a count of 0 or below does nothing.
            if (left > 0) {
                left--;
                invalidate();
                if (left > 0) {
                    postDelayed(this, 1000);
                }
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setColor(Color.parseColor("#99000000"));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setTime(int seconds) {
        left = seconds;
        invalidate();
    }

    public void start() {
        // Removing first keeps repeated start() calls from running two tick chains at once, which
        // would count down twice as fast.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, circle);
        text.setTextSize(r);
        // drawText takes a baseline, so shifting by half of ascent plus descent centers the digits
        // vertically.
        canvas.drawText(String.valueOf(left), getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
