/*
 * Forwards each ViewPager page change callback unchanged to a MagicIndicator, so the tabs follow
 * swipes and selections. Each call to bind adds another listener, so binding the same pair twice
 * delivers every event twice.
 */
package com.velvetro.tmmd.ui.homePage.view;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // An anonymous listener holds the indicator for as long as the ViewPager keeps the
        // listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//滑动过程中
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);

            }
        });
    }
}
