package com.velvetro.tmmd.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * The card pager's look: the card in the middle at full size, its neighbours smaller, scaling
 * smoothly while swiping.
 */
public class ShadowTransformerImg implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.88f;

    /** @param count the number of cards; neighbours stay laid out so that they show at the sides */
    public ShadowTransformerImg(ViewPager viewPager, int count, CardPagerImgAdapter adapter) {
        viewPager.setOffscreenPageLimit(Math.max(1, Math.min(count, 3)));
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
