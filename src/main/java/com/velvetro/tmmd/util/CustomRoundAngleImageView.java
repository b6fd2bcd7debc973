/*
 * Clips an image view to a rounded rectangle by giving it an outline provider and turning on
 * outline clipping, and crops its picture to fill the view.
 */
package com.velvetro.tmmd.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture with rounded corners (6 dp), cropped to fill.
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels, so at a density of 3.0 the radius is 18 px.
        final float radius = 6 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
