/*
 * Draws a column of index entries, each in an equal slice of the height, and turns a touch into
 * the entry under the finger. The highlighted entry, current, is set on touch down and move and
 * cleared on lift or cancel. The listener hears only when the entry under the finger changes, not
 * on release. setIndexItems swaps in other entries and resets the highlight.
 */
package com.velvetro.tmmd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index at the side of the city list: touching a letter reports it (and its place) to
 * the listener, which scrolls the list there.
 */
public class SideIndexBar extends View {

    private String[] INDEX = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchedChangedListener listener;
    private int current = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The entries to show, top to bottom, in place of the letters. */
    public void setIndexItems(java.util.List<String> items) {
        INDEX = items.toArray(new String[0]);
        current = -1;
        invalidate();
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each entry gets height / count pixels. The text baseline is shifted by half of ascent
        // plus descent so the glyphs sit centred in their slice.
        float cell = getHeight() / (float) INDEX.length;
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(i == current ? Color.parseColor("#FF5C8A") : Color.parseColor("#666666"));
            canvas.drawText(INDEX[i], getWidth() / 2f, cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the finger's height to a slice: with a 460 px bar and 23 entries, y = 110 gives 110
        // / 460 × 23 = 5.5, truncated to 5, which is entry "E". The clamp keeps a finger dragged
        // above or below the bar on the first or last entry.
        int index = (int) (event.getY() / getHeight() * INDEX.length);
        index = Math.max(0, Math.min(INDEX.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != current) {
                    current = index;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexChanged(INDEX[index], index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }
}
