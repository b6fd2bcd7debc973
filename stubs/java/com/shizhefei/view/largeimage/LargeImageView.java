// Stand-in for LargeImageView (not served): shows a tall image scaled to the view's width and
// scrolled vertically by dragging (while enabled).
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Fits the drawable to the view's width and keeps the drag offset between zero and the view height
 * minus the scaled image height. The library's LargeImageView decodes big images in tiles and can
 * zoom; this one loads the whole drawable and never zooms.
 */
public class LargeImageView extends AppCompatImageView {
    private float offsetY;
    private float lastY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImage(int drawableResId) {
        offsetY = 0;
        setImageResource(drawableResId);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private float scale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return 1f;
        }
        return (float) getWidth() / d.getIntrinsicWidth();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        float scale = scale();
        float contentHeight = d.getIntrinsicHeight() * scale;
        float minOffset = Math.min(0, getHeight() - contentHeight);
        offsetY = Math.max(minOffset, Math.min(0, offsetY));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(0, offsetY);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                applyMatrix();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
