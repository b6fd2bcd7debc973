/*
 * Gives a text view a solid background with 24 dp corners; one kept GradientDrawable holds the
 * colour, so it can be changed later.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button on a rounded, solid background whose colour the screens change.
 */
public class RoundTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        // A plain colour set as the background in the layout is carried over, because
        // setBackground below replaces it; any other kind of background is dropped.
        if (getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            background.setColor(((android.graphics.drawable.ColorDrawable) getBackground()).getColor());
        }
        setBackground(background);
    }

    public void setBackGroundColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
