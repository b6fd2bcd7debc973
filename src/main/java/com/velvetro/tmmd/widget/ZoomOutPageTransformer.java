/*
 * Scales and fades pages linearly with their distance from the centre, capped at one page away.
 */
package com.velvetro.tmmd.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages beside the current one are shrunk and faded, down to minScale and minAlpha.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

    private final float minScale;
    private final float minAlpha;

    public ZoomOutPageTransformer(float minScale, float minAlpha) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // With minScale 0.85 and minAlpha 0.5, a page half off centre (position 0.5) gets scale
        // 0.925 and alpha 0.75; at ±1 or further it gets exactly the minimums.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - minAlpha) * distance);
    }
}
