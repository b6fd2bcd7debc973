/*
 * Draws an AppCompatImageView's image as usual and, when the type is set to 2, paints a
 * half-transparent black circle with a white triangle centred over it. setType redraws the view at
 * once.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that, as type 2 (a video's cover), draws a play mark over its centre.
 */
public class ImageViewPlay extends AppCompatImageView {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private int type = TYPE_IMAGE;

    public ImageViewPlay(Context context) {
        this(context, null);
    }

    public ImageViewPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param type 1 a picture, 2 a video's cover (shows the play mark) */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type != TYPE_VIDEO) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The mark's size follows the shorter side: in a 400x240 view r is 30, so the circle's
        // radius is 48 and the triangle is 48 wide and 60 tall.
        float r = Math.min(getWidth(), getHeight()) / 8f;
        // An alpha of 128 out of 255 makes the circle about half transparent.
        paint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawCircle(cx, cy, r * 1.6f, paint);
        // The path is reused across draws, so it is reset before each rebuild.
        triangle.reset();
        triangle.moveTo(cx - r * 0.6f, cy - r);
        triangle.lineTo(cx + r, cy);
        triangle.lineTo(cx - r * 0.6f, cy + r);
        triangle.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(triangle, paint);
    }
}
